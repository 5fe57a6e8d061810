package com.mivator.familytree.service.qwen

/**
 * 编年史事件响应
 */
data class ChronicleEventResponse(
    val id: String,
    val title: String,
    val summary: String,
    val timestamp: Long,
    val yearLabel: String,
    val type: String,
    val mediaUrls: String = "",
    val relatedPersonIds: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val isManual: Boolean = false
)
