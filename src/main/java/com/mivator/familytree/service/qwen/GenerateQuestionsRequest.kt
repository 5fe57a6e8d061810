package com.mivator.familytree.service.qwen

/**
 * 生成提问请求数据结构
 */
data class GenerateQuestionsRequest(
    val personData: Map<String, Any> // 人物数据
)
