package com.mivator.familytree.service.qwen

// 错误上报请求
data class ErrorReportRequest(
    val type: String,
    val message: String,        // 错误摘要
    val stackTrace: String? = null, // 堆栈
    val context: String? = null,  // 发生时页面/动作
    val appVersion: String? = null,
    val channel: String? = null,
    val deviceId: String? = null,
    val userId: String? = null
)
