package com.mivator.familytree.service.qwen

/** 同步状态响应 */
data class SyncStatusResponse(
    val isSyncing: Boolean,
    val progress: Int? = null,
    val message: String? = null,
    val hasData: Boolean = false
)
