/*
 * Converts product DTOs to domain objects field by field, and the list version maps each element
 * in order.
 */
package uk.co.zennevan.ziffit.data.product.model.mapping

import uk.co.zennevan.ziffit.data.product.model.data.ProductDetailDto
import uk.co.zennevan.ziffit.data.product.model.domain.ProductDetail

fun ProductDetailDto.toDomain() = ProductDetail(
        ean = ean,
        imageUrl = imageUrl,
)

fun List<ProductDetailDto>.toDomain() = map(ProductDetailDto::toDomain)
