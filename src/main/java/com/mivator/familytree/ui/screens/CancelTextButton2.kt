/*
 * Emits the text "取消" (Cancel) at 16 sp, semibold, in an explicit grey, overriding whatever
 * content colour the enclosing button provides.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import androidx.compose.ui.text.font.FontWeight

/**
 * This receiver-scoped invoke only compiles inside a RowScope, which ties it to row-based slots
 * such as text button content.
 */
object CancelTextButton2 {
    @Composable
    fun RowScope.invoke() {
        Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
