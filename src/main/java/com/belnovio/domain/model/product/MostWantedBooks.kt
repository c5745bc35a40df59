/*
 * Pairs one page of most-wanted book details with its paging counts.
 */
package com.belnovio.domain.model.product

import com.belnovio.domain.model.common.Pagination

data class MostWantedBooks(
    val items: List<MostWantedProductDetail>,
    val pagination: Pagination
)
