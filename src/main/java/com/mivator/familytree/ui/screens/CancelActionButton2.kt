/*
 * Supplies the 取消 (cancel) label as row content, in muted gray at 16sp and medium weight. It
 * provides only the label and has no click behavior of its own.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.CancelActionButton2() = Text(
    text = "取消",
    color = Color(0xFF8A7F7A),
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
)
