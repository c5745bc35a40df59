/*
 * Holds four non-null text fields that describe one listed book.
 */
package com.belnovio.domain.model.product

data class MostWantedProductDetail(
    val author: String,
    val ean: String,
    val title: String,
    val imageUrl: String
)
