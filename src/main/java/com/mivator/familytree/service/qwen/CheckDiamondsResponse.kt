package com.mivator.familytree.service.qwen

/**
 * Diamond-check reply whose nullable data holds balance, cost and sufficiency.
 */
data class CheckDiamondsResponse(
    val success: Boolean,
    val data: CheckDiamondsData? = null,
    val message: String? = null
)
