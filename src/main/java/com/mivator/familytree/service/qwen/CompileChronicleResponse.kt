package com.mivator.familytree.service.qwen

// 编纂族谱
data class CompileChronicleResponse(
    val success: Boolean,
    val data: List<ChronicleEventResponse>? = null,
    val message: String? = null,
    val error_code: String? = null,
    val jobId: String? = null,  // 后台任务 ID
    val actionText: String? = null,   // 主按钮文案
    val actionRoute: String? = null
)
