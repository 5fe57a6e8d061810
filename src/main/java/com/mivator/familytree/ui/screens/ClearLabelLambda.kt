/*
 * Icon slot that shows the Material Clear icon at 18dp. 清除 (clear) is passed as the
 * contentDescription, so accessibility services announce it instead of skipping the icon.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val ClearLabelLambda: @Composable () -> Unit = { Icon(Icons.Default.Clear, "清除", Modifier.size(18.dp)) }
