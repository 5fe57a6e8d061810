/*
 * Shows a web page in Compose by creating an Android WebView once, configuring it, attaching a
 * JavaScript interface and a custom client, and then loading the given URL. The client lets http
 * and https links load in place and hands every other scheme to the system as a view intent.
 */
package com.mivator.familytree.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 包装标准的 WebView。注入 JS 桥接口 AndroidApp，并拦截非 http/https 链接交由外部应用打开
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun InternalWebView(
    url: String,
    modifier: Modifier = Modifier
) {
    // The factory runs once for the view's lifetime and update does nothing, so a later change to
    // url does not reload the page.
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Together with loadWithOverviewMode, this makes pages honour their viewport meta
                // tag and open zoomed out to fit the screen width.
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                // Blocks http subresources on https pages instead of loading them.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

                // 注入桥接口，网页可通过 window.AndroidApp.xxx 呼叫本地
                addJavascriptInterface(WebAppInterface(), "AndroidApp")

                webViewClient = ExternalLinkWebViewClient(ctx)

                loadUrl(url)
            }
        },
        modifier = modifier.fillMaxSize(),
        update = {}
    )
}

/**
 * 拦截外链（非 http/https 协议）调起外部 APP。
 */
private class ExternalLinkWebViewClient(private val context: Context) : WebViewClient() {
    /**
     * Returning true stops the WebView from loading the URL itself, and false lets it load
     * normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val urlStr = request?.url?.toString() ?: return false

        // 非 http/https 协议，交给系统查找能处理该 scheme 的应用
        if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
            return try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                // Needed because the context is not guaranteed to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } catch (_: Exception) {
                // 没有可处理的应用时直接消耗，不在 WebView 中加载
                true
            }
        }
        // http/https 常规网址，继续在 WebView 中加载
        return false
    }
}
