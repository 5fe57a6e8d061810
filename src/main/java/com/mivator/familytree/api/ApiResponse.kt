package com.mivator.familytree.api

/**
 * 通用响应包装类
 */
data class ApiResponse<T>(
    val success: Boolean = true,
    val data: T? = null,
    val message: String? = null
)
