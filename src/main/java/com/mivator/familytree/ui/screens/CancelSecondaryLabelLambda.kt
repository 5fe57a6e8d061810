/*
 * Cancel label 取消 in bold 16sp with a literal ARGB color. Its text, color, size and weight are
 * identical to CancelOutlinedButtonLabelLambda, so a style change must be made in both.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val CancelSecondaryLabelLambda: @Composable RowScope.() -> Unit = { Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.Bold) }
