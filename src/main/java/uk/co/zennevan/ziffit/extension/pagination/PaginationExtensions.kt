/*
 * Converts a page of most-wanted books into PaginationManager's page type, passing currentPage,
 * pageSize, totalItems and totalPages by position in that order.
 */
package uk.co.zennevan.ziffit.extension.pagination

import com.belnovio.domain.model.product.MostWantedBooks
import com.belnovio.domain.model.product.MostWantedProductDetail
import uk.co.zennevan.ziffit.util.manager.PaginationManager

fun MostWantedBooks.toPagination(): PaginationManager.Page<MostWantedProductDetail> = PaginationManager.Page(
    items = items,
    pagination = PaginationManager.Pagination(
        pagination.currentPage,
        pagination.pageSize,
        pagination.totalItems,
        pagination.totalPages,
    ),
)
