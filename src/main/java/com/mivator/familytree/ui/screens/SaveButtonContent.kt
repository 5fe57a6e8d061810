/*
 * A row-scoped save label (保存) in bold white 16sp text. Unlike SaveButtonWithIconContent, it has
 * no icon and sets its own text color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val SaveButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "保存",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
