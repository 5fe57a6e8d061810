package com.mivator.familytree.service.qwen

/**
 * 编年史事件数据类
 */
data class ChronicleEventData(
    val id: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val yearLabel: String? = null,
    val timestamp: Long? = null,
    val type: String? = null,
    val isManual: Boolean? = null
)
