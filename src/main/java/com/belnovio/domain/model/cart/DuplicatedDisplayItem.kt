package com.belnovio.domain.model.cart

/**
 * One row of the multiple-duplicates sheet.
 */
data class DuplicatedDisplayItem(
    val title: String,
    val author: String,
    val imageUrl: String?,
)
