/*
 * Composable slot that renders the fixed label text 别名/字号 (alias / courtesy name).
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val AliasLabelLambda: @Composable () -> Unit = { Text("别名/字号") }
