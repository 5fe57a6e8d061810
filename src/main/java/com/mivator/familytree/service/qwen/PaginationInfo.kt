package com.mivator.familytree.service.qwen

/**
 * hasMore is stored as given and is not computed from page and totalPages.
 */
data class PaginationInfo(
    /** 当前页码 */
    val page: Int,
    /** 每页数量 */
    val pageSize: Int,
    /** 总数量 */
    val totalCount: Int,
    /** 总页数 */
    val totalPages: Int,
    /** 是否有更多 */
    val hasMore: Boolean
)
