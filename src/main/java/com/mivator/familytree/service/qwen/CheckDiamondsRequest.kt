package com.mivator.familytree.service.qwen

// 钻石查询请求
data class CheckDiamondsRequest(
    val cost: Int
)
