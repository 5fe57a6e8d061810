/*
 * Carries one user's account fields inside UserInfoResponse, keeping vipExpiry as untyped,
 * nullable Gson JSON.
 */
package com.mivator.familytree.service.qwen

import com.google.gson.JsonElement

data class UserInfoData(
    val id: String,
    val phone: String,
    val name: String,
    val diamondBalance: Int,
    val isVip: Boolean,
    val vipExpiry: JsonElement?
)
