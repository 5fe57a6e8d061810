package com.mivator.familytree.service.qwen

/**
 * 生成人物生平响应数据结构
 */
data class GenerateLifeEventsResponse(
    val success: Boolean,
    val lifeEvents: List<Map<String, Any>>? = null,
    val error: String? = null,
    val error_code: String? = null,
    val message: String? = null,
    val actionText: String? = null,
    val actionRoute: String? = null
)
