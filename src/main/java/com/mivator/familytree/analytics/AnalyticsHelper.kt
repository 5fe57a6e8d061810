/*
 * Sends account and business events to the AppLog SDK. Registration, family creation and purchases
 * go out through onEventV3 with a JSONObject of parameters. Login and logout only set or clear the
 * user unique ID. Every call sits in a try/catch, so an SDK or JSON exception is logged under TAG
 * and never reaches the caller. The object keeps no state of its own.
 */
package com.mivator.familytree.analytics

import android.util.Log
import com.bytedance.applog.AppLog
import org.json.JSONObject

object AnalyticsHelper {

    private const val TAG = "AnalyticsHelper"

    /**
     * 设置转化跟踪
     */
    fun setupAttribution() {
        Log.d(TAG, "=== setupAttribution 开始 ===")
        try {
            // Writes csj_attribution = 1 into AppLog's header info; on failure the error is logged
            // and the method returns normally.
            AppLog.setHeaderInfo("csj_attribution", 1)
            Log.d(TAG, "=== setHeaderInfo csj_attribution=1 成功 ===")
        } catch (e: Exception) {
            Log.e(TAG, "=== setHeaderInfo 失败 ===", e)
            e.printStackTrace()
        }
    }

    /**
     * 用户注册 - 使用标准注册事件上报
     * 使用 AppLog.onEventV3 上报 grown_attribution_event_register 事件
     */
    fun onRegister(userId: String, method: String = "sms") {
        Log.d(TAG, "=== onRegister: userId=$userId ===")
        try {
            val params = JSONObject().apply {
                put("user_id", userId)
                put("method", method)
            }
            // method defaults to "sms"; both values travel in one JSONObject under the register
            // event name, so a failure in put or onEventV3 drops the whole event.
            AppLog.onEventV3("grown_attribution_event_register", params)
            Log.d(TAG, "=== 注册事件上报成功 ===")
        } catch (e: Exception) {
            Log.e(TAG, "=== 注册事件上报失败 ===", e)
            e.printStackTrace()
        }
    }

    /**
     * 用户登录
     */
    fun onLogin(userId: String, method: String = "sms", flag: Boolean = false) {
        Log.d(TAG, "=== onLogin: userId=$userId ===")
        // 只设置 user_unique_id
        try {
            // Login sends no event of its own: it only binds userId as AppLog's unique ID, which
            // onLogout later resets.
            AppLog.setUserUniqueID(userId)
            Log.d(TAG, "=== 登录事件上报成功 ===")
        } catch (e: Exception) {
            Log.e(TAG, "=== 登录事件上报失败 ===", e)
            e.printStackTrace()
        }
    }

    /**
     * 用户登出
     */
    fun onLogout() {
        Log.d(TAG, "=== onLogout ===")
        try {
            // null clears the unique ID bound by onLogin.
            AppLog.setUserUniqueID(null)
        } catch (e: Exception) {
            Log.e(TAG, "=== onLogout 失败 ===", e)
        }
    }

    /**
     * 创建家族
     * 使用 AppLog.onEventV3 上报，事件名称: create_family
     */
    fun onCreateFamily(familyId: String, familyName: String) {
        Log.d(TAG, "=== onCreateFamily: familyId=$familyId ===")
        try {
            val params = JSONObject().apply {
                put("family_id", familyId)
                put("family_name", familyName)
            }
            // familyName is sent as given, alongside familyId, under the create_family event.
            AppLog.onEventV3("create_family", params)
        } catch (e: Exception) {
            Log.e(TAG, "=== onCreateFamily 失败 ===", e)
        }
    }

    /**
     * 支付成功 - 使用标准购买事件上报
     * 使用 AppLog.onEventV3 上报 grown_attribution_event_purchase 事件
     */
    fun onPurchase(
        productId: String,
        amount: Double,
        currency: String = "CNY",
        purchaseType: String = "diamond"
    ) {
        Log.d(TAG, "=== onPurchase: productId=$productId, amount=$amount ===")
        try {
            val params = JSONObject().apply {
                put("product_id", productId)
                // JSONObject.put rejects NaN or infinite doubles with a JSONException; the catch
                // below logs it, so such a purchase is not reported.
                put("amount", amount)
                put("currency", currency)
                put("purchase_type", purchaseType)
            }
            AppLog.onEventV3("grown_attribution_event_purchase", params)
        } catch (e: Exception) {
            Log.e(TAG, "=== onPurchase 失败 ===", e)
        }
    }

    /**
     * VIP 购买（便捷方法）
     */
    fun onVipPurchase(userId: String, planType: String, amount: Double) {
        Log.d(TAG, "=== onVipPurchase: userId=$userId, planType=$planType ===")
        try {
            val params = JSONObject().apply {
                put("user_id", userId)
                put("plan_type", planType)
                put("amount", amount)
                put("currency", "CNY")
            }
            // Shares onPurchase's event name but sends user_id and plan_type in place of
            // product_id and purchase_type, with currency fixed to CNY.
            AppLog.onEventV3("grown_attribution_event_purchase", params)
        } catch (e: Exception) {
            Log.e(TAG, "=== onVipPurchase 失败 ===", e)
        }
    }
}
