package com.mivator.familytree.service.qwen

/**
 * 验证验证码响应
 */
data class VerifySmsResponse(
    val success: Boolean,
    val message: String? = null,
    val userId: String? = null,
    val name: String? = null,
    val isNewUser: Boolean? = null,
    val registerDiamonds: Int? = null
)
