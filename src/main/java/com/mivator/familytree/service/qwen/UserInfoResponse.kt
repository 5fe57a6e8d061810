package com.mivator.familytree.service.qwen

/**
 * 用户信息响应
 */
data class UserInfoResponse(
    val success: Boolean,
    val data: UserInfoData? = null,
    val message: String? = null
)
