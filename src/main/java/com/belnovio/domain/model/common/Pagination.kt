/*
 * Plain paging counts; nothing here checks that the four values agree.
 */
package com.belnovio.domain.model.common

data class Pagination(
    val currentPage: Int,
    val pageSize: Int,
    val totalItems: Int,
    val totalPages: Int
)
