package com.mivator.familytree.service.qwen

// 扣除灵石请求
data class DeductDiamondsRequest(
    val cost: Int,
    val description: String? = null,
    val type: String? = null,
    val batchCount: Int? = null,        // 批量数量
    val relatedEntityId: String? = null // 关联实体ID
)
