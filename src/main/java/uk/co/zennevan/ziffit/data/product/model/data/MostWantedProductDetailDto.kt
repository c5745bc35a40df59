package uk.co.zennevan.ziffit.data.product.model.data

import ue.a_2

/**
 * All four fields are non-null strings, imageUrl included.
 */
internal data class MostWantedProductDetailDto(
    @a_2
    val author: String,
    @a_2
    val ean: String,
    @a_2
    val title: String,
    @a_2
    val imageUrl: String
)
