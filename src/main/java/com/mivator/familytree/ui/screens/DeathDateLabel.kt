/*
 * Shows the fixed death-date label 去世日期 with default text styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun DeathDateLabel() { Text("去世日期") }
