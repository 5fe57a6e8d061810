/*
 * The row-scoped label of a close button (关闭), drawn bold at 16sp. It uses the same color literal
 * as the cancel-import label.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val CloseButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "关闭",
        color = androidx.compose.ui.graphics.Color(0xFF8A7F7A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
