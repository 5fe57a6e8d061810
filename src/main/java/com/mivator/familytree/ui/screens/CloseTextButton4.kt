/*
 * Supplies the 关闭 (close) label for a row-based button, styled in muted gray at 16sp and medium
 * weight, with no click behavior of its own.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 关闭按钮
 */
@Composable
private fun RowScope.CloseTextButton() {
    Text("关闭", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
