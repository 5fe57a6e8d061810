/*
 * Bold white 16sp caption "确认生成" (confirm generation); internal visibility lets other files in
 * this module place it inside a RowScope, such as a button's content.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

@Composable
internal fun RowScope.ConfirmGenerateButton() {
    Text("确认生成", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}
