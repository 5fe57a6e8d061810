/*
 * Gson-mapped reply envelope for the proxy calls, carrying a status flag, error details, diamond
 * figures and an optional action button text and route.
 */
package com.mivator.familytree.service.qwen

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ProxyResponse(
    val success: Boolean,
    @SerializedName("data") private val _rawData: JsonElement? = null,
    val error: String? = null,
    val message: String? = null,
    val error_code: String? = null,
    // 钻石相关字段
    val diamondBalance: Int? = null,   // 用户当前钻石余额
    val diamondCost: Int? = null,      // 本次操作消耗
    // 事件引导字段
    val actionText: String? = null,    // 按钮文字
    val actionRoute: String? = null    // 跳转路由
) {
    /**
     * Has no backing field, so Gson fills only _rawData from the JSON key data. The getter returns
     * null when the payload is absent or JSON null. A primitive such as 42 or "abc" comes back as
     * its plain text, without quotes. Objects and arrays come back as their JSON text.
     */
    val data: String?
        get() = when {
            _rawData == null || _rawData.isJsonNull -> null
            _rawData.isJsonPrimitive -> _rawData.asString
            else -> _rawData.toString()
        }
}
