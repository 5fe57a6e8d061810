package com.mivator.familytree.service.qwen

/**
 * PDF 批处理提取的成员和关系数据
 */
data class PdfBatchData(
    /** 成员列表 */
    val persons: List<Map<String, Any>>? = null,
    /** 关系列表 */
    val relations: List<Map<String, Any>>? = null
)
