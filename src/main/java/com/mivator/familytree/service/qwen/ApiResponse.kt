package com.mivator.familytree.service.qwen

// 通用API响应泛型
data class ApiResponse<T>(
    val success: Boolean,
    val data: T? = null,
    val message: String? = null
)
