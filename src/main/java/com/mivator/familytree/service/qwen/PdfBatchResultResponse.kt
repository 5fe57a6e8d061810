package com.mivator.familytree.service.qwen

/**
 * PDF批量处理结果响应
 */
data class PdfBatchResultResponse(
    val success: Boolean,
    val batchCount: Int = 0,
    val data: PdfBatchResultData? = null,
    val error: String? = null
)
