/*
 * Copies the four paging fields of a pagination DTO into the shared domain Pagination model, with
 * no checks or conversions.
 */
package uk.co.zennevan.ziffit.data.product.model.mapping

import com.belnovio.domain.model.common.Pagination
import uk.co.zennevan.ziffit.data.product.model.data.PaginationDto

fun PaginationDto.toDomain(): Pagination {
    return Pagination(
        currentPage = this.currentPage,
        pageSize = this.pageSize,
        totalItems = this.totalItems,
        totalPages = this.totalPages
    )
}
