/*
 * Describes one most-wanted product by author, EAN, title and image URL, all declared as non-null
 * strings.
 */
package uk.co.zennevan.ziffit.data.product.model.data

import com.google.gson.annotations.Expose as a_2

data class MostWantedProductDetailDto(
    @a_2
    val author: String,
    @a_2
    val ean: String,
    @a_2
    val title: String,
    @a_2
    val imageUrl: String
)
