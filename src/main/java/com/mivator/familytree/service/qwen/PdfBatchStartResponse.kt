package com.mivator.familytree.service.qwen

// PDF批量处理响应
data class PdfBatchStartResponse(
    val success: Boolean,
    val sessionId: String? = null,
    val message: String? = null,
    val error: String? = null,
    val error_code: String? = null,
    val actionText: String? = null,
    val actionRoute: String? = null
)
