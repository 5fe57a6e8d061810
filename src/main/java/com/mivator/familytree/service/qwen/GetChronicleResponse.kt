package com.mivator.familytree.service.qwen

/**
 * 获取人物志响应数据类
 */
data class GetChronicleResponse(
    val success: Boolean, // 请求是否成功
    val data: List<ChronicleEventResponse>? = null, // 志事件数据列表
    val pagination: PaginationInfo? = null, // 分页信息
    val message: String? = null // 响应消息
)
