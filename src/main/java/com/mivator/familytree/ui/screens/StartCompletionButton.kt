/*
 * Renders bold white 16sp "开始补全" (start completion); the RowScope receiver means it can only be
 * invoked within a Row, such as a button's content.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.StartCompletionButton() {
    Text("开始补全", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}
