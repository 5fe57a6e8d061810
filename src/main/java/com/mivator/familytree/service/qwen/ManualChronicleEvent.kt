/*
 * Holds a manual chronicle event; only title is required, while media URLs and person IDs are each
 * a single string.
 */
package com.mivator.familytree.service.qwen

data class ManualChronicleEvent(
    val id: String? = null,
    val title: String,
    val summary: String? = null,
    val yearLabel: String? = null,
    val timestamp: Long? = null,
    val type: String? = null,
    val mediaUrls: String? = null,  // 媒体 URL 字符串
    val relatedPersonIds: String? = null  // 关联人物 ID 字符串
)
