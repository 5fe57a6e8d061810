/*
 * Bold 16sp 删除 (delete) label in white for a button row. Because the text color is fixed to white,
 * it is readable only on a button whose container color contrasts with white.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val DeleteButtonLabelLambda: @Composable RowScope.() -> Unit = { Text("删除", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
