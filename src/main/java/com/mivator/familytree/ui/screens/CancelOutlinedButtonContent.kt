/*
 * Draws the label 取消 ("Cancel") in a fixed color, with the default font size and weight instead of
 * the 16sp semibold style of the other cancel labels.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CancelOutlinedButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("取消", color = Color(0xFF757575L))
    }
}
