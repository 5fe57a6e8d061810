/*
 * Draws 覆盖更新重名人物 ("overwrite-update persons with the same name") as white 16sp text at Medium
 * weight, lighter than the semibold labels used elsewhere.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object OverwriteUpdateButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("覆盖更新重名人物", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
