/*
 * Save label 保存 in white at 16sp with default weight, unlike the bold SaveFilledButtonLabelLambda.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val SaveButtonLabelLambda: @Composable RowScope.() -> Unit = { Text("保存", color = Color.White, fontSize = 16.sp) }
