/*
 * The row-scoped label of the create-family-tree button (创建族谱), drawn as white medium-weight 16sp
 * text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver matches a Button's content slot, so this can be passed directly as the
 * button body.
 */
val CreateFamilyTreeButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "创建族谱",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}
