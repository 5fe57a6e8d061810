/*
 * Shows a plain "无" (None) label in default Text styling, invoked as NoneLabel().
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object NoneLabel {
    @Composable
    operator fun invoke() {
        Text("无")
    }
}
