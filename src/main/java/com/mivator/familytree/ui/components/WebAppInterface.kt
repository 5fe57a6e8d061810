/*
 * Takes a JSON payment result from page script and forwards it to analytics, sending "vip"
 * products to a separate VIP event.
 */
package com.mivator.familytree.ui.components

import android.util.Log
import android.webkit.JavascriptInterface
import com.mivator.familytree.analytics.AnalyticsHelper
import org.json.JSONObject

/**
 * JavaScript bridge interface for WebView communication.
 * Handles payment success callbacks from the web page.
 */
class WebAppInterface {

    @JavascriptInterface
    fun onPaymentSuccess(data: String) {
        try {
            Log.d("WebAppInterface", "Payment success: $data")
            val json = JSONObject(data)
            // Missing keys fall back to defaults, so {"productType":"vip"} alone still logs a VIP
            // purchase with empty IDs and amount 0.0.
            val productType = json.optString("productType", "unknown")
            val productId = json.optString("productId", "")
            val amount = json.optDouble("amount", 0.0)
            val userId = json.optString("userId", "")

            if (productType == "vip") {
                AnalyticsHelper.onVipPurchase(userId, productId, amount)
            } else {
                // Every non-VIP product, including the "unknown" fallback, is recorded in CNY.
                AnalyticsHelper.onPurchase(productId, amount, "CNY", productType)
            }
        } catch (e: Exception) {
            Log.e("WebAppInterface", "Failed to parse payment data", e)
        }
    }
}
