/*
 * Renders the Chinese "delete" label in bold white 16sp text for row content; SaveButton uses the
 * identical style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.DeleteButton() {
    Text("删除", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
