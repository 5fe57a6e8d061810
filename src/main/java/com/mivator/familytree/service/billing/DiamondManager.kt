/*
 * Keeps a local diamond balance, published as a StateFlow, in step with replies from ProxyClient.
 * Deduction and balance refresh both push any balance the server returns through updateBalance,
 * which also recomputes the low-balance flag. When a request fails, the cached value stays in
 * place; deductions turn failures into BillingResult.Error strings.
 */
package com.mivator.familytree.service.billing

import android.content.Context
import com.mivator.familytree.data.dao.DiamondTransactionDao
import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 钻石计费管理器 — 通过服务端代理管理钻石余额。
 *
 * 扣费、查余额均通过服务端 API 完成，客户端缓存余额。
 */
class DiamondManager(
    private val context: Context,
    private val transactionDao: DiamondTransactionDao
) {

    companion object {
        const val LOW_BALANCE_THRESHOLD = 10
    }

    private val _diamondBalance = MutableStateFlow(0)
    val diamondBalance: StateFlow<Int> = _diamondBalance.asStateFlow()

    /**
     * Created as a MutableStateFlow but exposed read-only, so updateBalance must cast it to write
     * the flag.
     */
    val isLowBalance: StateFlow<Boolean> = MutableStateFlow(false)

    /**
     * 通过服务端扣除钻石并返回扣费结果。
     *
     * @param userId 用户标识
     * @param amount 扣费钻石数
     * @param transactionType 交易类型（可选）
     * @param relatedRecordId 关联记录 ID（可选）
     * @return BillingResult 操作结果
     */
    suspend fun checkAndDeductFromServer(
        userId: String,
        amount: Int,
        transactionType: String? = null,
        relatedRecordId: String? = null
    ): BillingResult {
        return try {
            val response = ProxyClient.deductDiamonds(userId, amount, transactionType, relatedRecordId)
            if (response.success && response.data != null) {
                updateBalance(response.data.balance)
                BillingResult.Success(transaction = null, remainingBalance = response.data.balance)
            } else if (response.success && response.data == null) {
                // 成功但服务端未返回余额：沿用缓存值
                BillingResult.Success(transaction = null, remainingBalance = _diamondBalance.value)
            } else {
                // A rejected deduction still syncs the cache if the server sent a balance;
                // otherwise it rewrites the cached value, which refreshes the low-balance flag.
                updateBalance(response.data?.balance ?: _diamondBalance.value)
                // 余额不足时把消息、跳转路由和按钮文案以 "|||" 拼接返回
                val error = if (response.error_code == "INSUFFICIENT_DIAMONDS") {
                    // With no server fields set, the error becomes
                    // INSUFFICIENT_DIAMONDS:钻石余额不足|||diamond_shop|||购买钻石.
                    val msg = response.message ?: "钻石余额不足"
                    val route = response.actionRoute ?: "diamond_shop"
                    val text = response.actionText ?: "购买钻石"
                    "INSUFFICIENT_DIAMONDS:$msg|||${route}|||${text}"
                } else {
                    response.message ?: "操作受限，请稍后重试"
                }
                BillingResult.Error(error)
            }
        } catch (e: Exception) {
            // Any exception ends up here, so callers never see a throw; the message text may read
            // null.
            BillingResult.Error("网络错误: ${e.message}")
        }
    }

    /**
     * 从服务端刷新钻石余额。
     *
     * @param userId 用户标识
     * @return 新的钻石余额，失败时返回当前缓存值
     */
    suspend fun fetchBalanceFromServer(userId: String): Int {
        return try {
            val response = ProxyClient.getUserInfo(userId)
            if (response.success && response.data != null) {
                val newBalance = response.data.diamondBalance
                updateBalance(newBalance)
                newBalance
            } else {
                // A non-success reply or one without data leaves the cache untouched and returns
                // it.
                _diamondBalance.value
            }
        } catch (e: Exception) {
            // 网络错误时返回当前缓存值
            _diamondBalance.value
        }
    }

    /**
     * The low flag is set when the balance is below ten times the GuardianMessage cost; if that
     * cost were 2, a balance of 19 would count as low.
     */
    fun updateBalance(newBalance: Int) {
        _diamondBalance.value = newBalance
        (isLowBalance as MutableStateFlow<Boolean>).value = newBalance < BillingStrategy.GuardianMessage.cost * 10
    }
}
