/*
 * Label text 事件类型 (event type), fixed at 12sp whatever the surrounding text style is.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val EventTypeLabelLambda: @Composable () -> Unit = { Text("事件类型", fontSize = 12.sp) }
