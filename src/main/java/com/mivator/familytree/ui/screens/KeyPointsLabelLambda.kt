/*
 * Label composable that shows 要点 (key points) with default styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val KeyPointsLabelLambda: @Composable () -> Unit = { Text("要点") }
