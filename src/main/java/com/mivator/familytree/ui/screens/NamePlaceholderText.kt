/*
 * Placeholder the nickname field shows while it is empty, drawn as fixed text in the muted color
 * passed in.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text

class NamePlaceholderText(
    private val mutedText: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() { Text("请输入昵称", color = mutedText) }
}
