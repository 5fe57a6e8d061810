package com.mivator.familytree.service.qwen

/**
 * 领取激励响应
 */
data class ClaimRewardResponse(
    val success: Boolean,
    val rewardAmount: Int? = null,
    val message: String? = null,
    val claimed: Boolean? = null
)
