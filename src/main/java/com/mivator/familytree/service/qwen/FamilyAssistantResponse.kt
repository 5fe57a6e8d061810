package com.mivator.familytree.service.qwen

/**
 * 族谱助手API响应数据结构
 */
data class FamilyAssistantResponse(
    val success: Boolean,
    val data: String? = null,
    val error: String? = null,
    val cited: List<Map<String, Any>>? = null
)
