/*
 * Renders the word "取消" (cancel) in semibold 16sp type with a fixed ARGB colour; its RowScope
 * receiver limits callers to code inside a Row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.CancelButtonBlueC() {
    Text("取消", color = Color(0xFF8A7F7A), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
}
