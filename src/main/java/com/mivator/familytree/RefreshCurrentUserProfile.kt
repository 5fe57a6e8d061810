/*
 * Fetches a user's name and VIP status from the proxy, saves them to preferences, then updates the
 * current user; any exception is silently dropped.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient

suspend fun MainViewModel.refreshCurrentUserProfile(uid: String) {
    try {
        val response = ProxyClient.getUserInfo(uid)
        // An unsuccessful or empty response ends the refresh with nothing changed.
        if (!response.success || response.data == null) return
        val vipExpiry = parseVipExpiry(response.data.vipExpiry)
        // With no current user, the refresh stops before anything is saved.
        val currentUser = _currentUser.value ?: return
        val updated = currentUser.copy(
            name = response.data.name,
            isVip = response.data.isVip,
            vipExpiry = vipExpiry
        )
        // Persist first; the in-memory user is only updated once the preferences are saved
        userPreferences.updateUserInfo(
            name = updated.name,
            isVip = updated.isVip,
            vipExpiry = updated.vipExpiry
        )
        _currentUser.value = updated
    } catch (_: Exception) { }
}
