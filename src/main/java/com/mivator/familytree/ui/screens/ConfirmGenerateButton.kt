package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

/**
 * Declared on RowScope, so it can be called only inside a Row or button content.
 */
@Composable
private fun RowScope.ConfirmGenerateButton() {
    Text("确认生成", color = Color.e, fontWeight = FontWeight.f, fontSize = 16.sp)
}
