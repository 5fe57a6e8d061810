package com.mivator.familytree.service.qwen

/**
 * 用户反馈请求数据结构
 */
data class FeedbackRequest(
    val content: String,
    val contact: String? = null,
    val userId: String? = null
)
