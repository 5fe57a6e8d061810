/*
 * Draws 取消 ("Cancel") as 16sp semibold text in a fixed color, identical to the other
 * CancelTextButtonContent variants, so a restyle here changes this variant alone.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

internal object CancelTextButtonContentD {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("取消", color = Color(0xFF8A7F7AL), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
