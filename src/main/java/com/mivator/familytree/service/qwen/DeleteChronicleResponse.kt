package com.mivator.familytree.service.qwen

// 删除传记响应
data class DeleteChronicleResponse(
    val success: Boolean,
    val message: String? = null
)
