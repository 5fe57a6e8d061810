/*
 * Renders the Chinese "close" label in row content at 16sp, in CloseButton's color but normal
 * weight.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CloseTextButton() {
    Text("关闭", color = Color(0xFF8A7F7A), fontSize = 16.sp)
}
