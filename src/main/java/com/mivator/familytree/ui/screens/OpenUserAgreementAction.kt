/*
 * Click action that opens the user agreement page through the platform URI handler.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.ui.platform.UriHandler

internal class OpenUserAgreementAction(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("https://service.example/user-agreement.html")
    }
}
