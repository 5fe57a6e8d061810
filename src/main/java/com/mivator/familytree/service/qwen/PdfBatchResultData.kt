package com.mivator.familytree.service.qwen

// PDF批量处理结果
data class PdfBatchResultData(
    val persons: List<Map<String, Any?>>? = null,
    val relations: List<Map<String, Any?>>? = null,
    val familyTitle: String? = null,
    val maxGeneration: Int? = null
)
