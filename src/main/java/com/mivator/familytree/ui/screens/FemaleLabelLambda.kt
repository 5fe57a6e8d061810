/*
 * Label composable that shows 女 (female) in the ambient text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val FemaleLabelLambda: @Composable () -> Unit = { Text("女") }
