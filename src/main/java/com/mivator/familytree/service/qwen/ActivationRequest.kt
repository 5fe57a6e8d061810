package com.mivator.familytree.service.qwen

// 激活请求
data class ActivationRequest(
    val appVersion: String? = null,
    val channel: String? = null,
    val deviceId: String? = null,
    val userId: String? = null,
    val platform: Int? = null
)
