/*
 * Draws 确认删除 ("Confirm delete") as white 16sp semibold text, the same size and weight as the
 * CancelTextButtonContent labels but in white.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object ConfirmDeleteButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("确认删除", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
