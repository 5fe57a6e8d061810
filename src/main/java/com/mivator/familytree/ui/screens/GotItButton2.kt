/*
 * Renders the bold white 16sp caption "我知道了" (got it) with 4dp of extra space above and below,
 * inside a RowScope.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.GotItButton() {
    // Positional order here is text, then modifier, then colour.
    Text("我知道了", Modifier.padding(vertical = 4.dp), Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
