package com.mivator.familytree.service.qwen

/**
 * 累计统计数据
 */
data class PdfBatchAccumulated(
    /** 累计人物数 */
    val personsCount: Int = 0,
    /** 累计关系数 */
    val relationsCount: Int = 0
)
