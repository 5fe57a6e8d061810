package com.mivator.familytree.service.qwen

/**
 * 编年史编译请求
 */
data class CompileChronicleRequest(
    val familyId: String,
    val userId: String? = null,
    val lastSyncTime: Long? = null
)
