/*
 * Shows the muted prompt asking for a password of 6 to 20 characters.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun PasswordHintText(mutedText: Color) {
    Text(
        "请输入6-20位密码",
        color = mutedText
    )
}
