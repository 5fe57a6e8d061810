package com.mivator.familytree.service.qwen

/**
 * 家族详细信息响应数据结构
 */
data class FamilyDetailResponse(
    val success: Boolean,
    val data: FamilyDetailData? = null,
    val message: String? = null
)
