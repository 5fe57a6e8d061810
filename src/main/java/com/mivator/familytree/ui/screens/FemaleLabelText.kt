/*
 * A label slot that holds the single character 女 with default text styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val FemaleLabelText: @Composable () -> Unit = { Text("女") }
