package com.mivator.familytree.service.qwen

/**
 * 生成人物生平请求数据结构
 */
data class GenerateLifeEventsRequest(
    val biography: String
)
