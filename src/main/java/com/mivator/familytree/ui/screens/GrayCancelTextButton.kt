/*
 * Emits a 16sp 取消 label as row content, in the package-level TreeGray color at the default font
 * weight.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.GrayCancelTextButton() { Text("取消", color = TreeGray, fontSize = 16.sp) }
