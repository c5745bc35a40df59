/*
 * Maps most-wanted product detail DTOs into domain objects, one at a time or as a list, copying
 * author, EAN, title and image URL field by field.
 */
package uk.co.zennevan.ziffit.data.product.model.mapping

import com.belnovio.domain.model.product.MostWantedProductDetail
import uk.co.zennevan.ziffit.data.product.model.data.MostWantedProductDetailDto

fun MostWantedProductDetailDto.toDomain(): MostWantedProductDetail {
    return MostWantedProductDetail(
        author = this.author,
        ean = this.ean,
        title = this.title,
        imageUrl = this.imageUrl
    )
}

/**
 * Keeps the list's order and size, so an empty list gives an empty list.
 */
fun List<MostWantedProductDetailDto>.toDomain(): List<MostWantedProductDetail> = this.map { it.toDomain() }
