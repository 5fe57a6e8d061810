package com.mivator.familytree.service.qwen

// PDF批量处理响应
data class PdfBatchProcessResponse(
    val success: Boolean,
    val isover: Boolean = false,
    val batchCount: Int = 0,
    val currentBatch: PdfBatchData? = null,
    val accumulated: PdfBatchAccumulated? = null,
    val error: String? = null,
    val error_code: String? = null,
    val message: String? = null,
    val actionText: String? = null,
    val actionRoute: String? = null
)
