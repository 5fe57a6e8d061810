/*
 * Click action that opens the privacy policy page through the platform URI handler.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.ui.platform.UriHandler

internal class OpenPrivacyPolicyAction(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("https://service.example/privacy-policy.html")
    }
}
