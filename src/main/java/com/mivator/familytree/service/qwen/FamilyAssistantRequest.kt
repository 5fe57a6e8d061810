package com.mivator.familytree.service.qwen

/**
 * 族谱助手API请求数据结构
 */
data class FamilyAssistantRequest(
    val userId: String,
    val familyId: String,
    val userQuery: String,
    val stream: Boolean = true,
    val history: List<Map<String, String>>? = null
)
