package com.mivator.familytree.service.qwen

/**
 * 更新用户请求
 */
data class UpdateUserRequest(
    val name: String? = null
)
