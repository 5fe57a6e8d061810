package com.mivator.familytree.service.qwen

/**
 * 编年史任务状态响应
 */
data class ChronicleJobStatusResponse(
    val success: Boolean,
    val status: String? = null,
    val data: List<ChronicleEventResponse>? = null,
    val message: String? = null,
    val error_code: String? = null,
    // 钻石余额
    val diamondBalance: Int? = null
)
