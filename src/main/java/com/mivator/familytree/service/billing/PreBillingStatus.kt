package com.mivator.familytree.service.billing

/**
 * 预扣费状态
 */
sealed class PreBillingStatus {
    /** 预扣费成功 */
    data class PreDeducted(
        val transactionId: String,
        val amount: Int,
        val balanceAfter: Int
    ) : PreBillingStatus()
    /** 预扣费失败 */
    data class Failed(val reason: String) : PreBillingStatus()
}
