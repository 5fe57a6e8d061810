/*
 * Refreshes membership after an SMS code login: fetches the user's info from the proxy, then
 * copies its VIP flag and parsed expiry into the stored preferences and the current user.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient

/** loginWithSmsCode 中刷新会员状态的协程 */
class LoginWithSmsCodeSuspendLambda(
    private val userId: String,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        try {
            val userInfo = ProxyClient.getUserInfo(userId)
            // An unsuccessful or empty response changes nothing.
            if (!userInfo.success || userInfo.data == null) return

            val vipExpiryMs = viewModel.parseVipExpiry(userInfo.data.vipExpiry)
            // When the current user is null, the fetched data is dropped.
            val currentUser = viewModel._currentUser.value ?: return

            val updatedUser = currentUser.copy(isVip = userInfo.data.isVip, vipExpiry = vipExpiryMs)
            viewModel.userPreferences.updateUserInfo(isVip = updatedUser.isVip, vipExpiry = updatedUser.vipExpiry)
            viewModel._currentUser.value = updatedUser
        } catch (e: Exception) {
            // 静默失败
        }
    }
}
