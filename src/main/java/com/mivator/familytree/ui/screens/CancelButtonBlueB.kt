/*
 * Semibold 16sp "取消" (cancel) text in a fixed opaque ARGB colour, declared on RowScope so only Row
 * content, such as a button body, can call it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.CancelButtonBlueB() {
    Text("取消", color = Color(0xFF8A7F7A), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
}
