package com.mivator.familytree.service.qwen

/**
 * 守护者音频响应数据类
 */
data class GuardianAudioResponse(
    val success: Boolean, // 请求是否成功
    val text: String? = null, // 文本内容
    val error: String? = null, // 错误信息
    val error_code: String? = null, // 错误代码
    val message: String? = null, // 响应消息
    val actionText: String? = null, // 动作按钮文本
    val actionRoute: String? = null // 动作按钮路由
)
