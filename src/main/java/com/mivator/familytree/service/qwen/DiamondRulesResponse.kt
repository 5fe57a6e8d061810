package com.mivator.familytree.service.qwen

// 灵石规则响应（data: type -> amount）
data class DiamondRulesResponse(
    val success: Boolean,
    val data: Map<String, Int>? = null
)
