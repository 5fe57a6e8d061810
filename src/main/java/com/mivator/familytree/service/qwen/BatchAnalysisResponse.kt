package com.mivator.familytree.service.qwen

// 响应数据模型
data class BatchAnalysisResponse(
    val success: Boolean,
    val data: String? = null,
    val error: String? = null
)
