package com.mivator.familytree.service.qwen

/**
 * TTS 响应数据类
 */
data class TtsResponse(
    val success: Boolean,
    val audioUrl: String? = null,
    val error: String? = null
)
