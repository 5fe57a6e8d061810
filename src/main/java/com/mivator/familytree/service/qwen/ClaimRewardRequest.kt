package com.mivator.familytree.service.qwen

/**
 * 领取激励请求
 */
data class ClaimRewardRequest(
    val feature: String
)
