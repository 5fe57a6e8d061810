/*
 * The row-scoped label of the button that keeps the existing person and adds a new one (保留原人物并新增),
 * drawn as white medium-weight 16sp text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val KeepAndAddButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "保留原人物并新增",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}
