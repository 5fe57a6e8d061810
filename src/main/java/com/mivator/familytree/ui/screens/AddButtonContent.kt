/*
 * Draws the fixed label 添加 ("Add") as white 16sp text, called like a function through the object's
 * invoke operator.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color

internal object AddButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("添加", color = Color.White, fontSize = 16.sp)
    }
}
