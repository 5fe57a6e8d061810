/*
 * Shows the muted prompt asking the user to enter the password a second time.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun ConfirmPasswordHintText(mutedText: Color) {
    Text(
        "请再次输入密码",
        color = mutedText
    )
}
