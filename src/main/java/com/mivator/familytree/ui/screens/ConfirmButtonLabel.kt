/*
 * Renders the "确定" (OK) confirmation label at 16 sp, semibold, and in white rather than the grey
 * used by the cancel and close labels.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.font.FontWeight

/**
 * Its RowScope receiver limits use to Row-scoped content such as a Material3 button body.
 */
object ConfirmButtonLabel {
    @Composable
    fun RowScope.invoke() {
        Text("确定", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
