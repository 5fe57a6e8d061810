package com.mivator.familytree.service.qwen

/**
 * 验证验证码请求
 */
data class VerifySmsRequest(
    val phone: String,
    val code: String
)
