/*
 * Gives a row the 12sp 确认世代 label and sets no color, so the text takes the surrounding content
 * color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * 确认世代按钮
 */
@Composable
private fun RowScope.ConfirmGenerationButton() {
    Text("确认世代", fontSize = 12.sp)
}
