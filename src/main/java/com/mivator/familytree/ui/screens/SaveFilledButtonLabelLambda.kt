/*
 * Bold white 16sp 保存 (save) label for button rows. It matches SaveButtonLabelLambda except for the
 * FontWeight.Bold weight.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val SaveFilledButtonLabelLambda: @Composable RowScope.() -> Unit = { Text("保存", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
