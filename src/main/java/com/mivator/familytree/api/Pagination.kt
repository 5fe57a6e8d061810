/*
 * Paging metadata returned with chronicle lists; defaults describe an empty first page.
 */
package com.mivator.familytree.api

data class Pagination(
    val page: Int = 1,
    val pageSize: Int = 20,
    val total: Int = 0,
    val totalPages: Int = 0
)
