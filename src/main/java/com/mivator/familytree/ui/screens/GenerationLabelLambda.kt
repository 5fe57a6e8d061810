/*
 * Label composable that shows 世代 (generation) in the ambient text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val GenerationLabelLambda: @Composable () -> Unit = { Text("世代") }
