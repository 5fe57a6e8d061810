package com.mivator.familytree.service.qwen

// 钻石检查响应数据模型
data class CheckDiamondsData(
    val balance: Int,
    val cost: Int,
    val sufficient: Boolean
)
