/*
 * Cancel label 取消 at 16sp, colored with the shared TreeGray and left at default weight, unlike the
 * two bold cancel labels.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val CancelTextButtonLabelLambda: @Composable RowScope.() -> Unit = { Text("取消", color = TreeGray, fontSize = 16.sp) }
