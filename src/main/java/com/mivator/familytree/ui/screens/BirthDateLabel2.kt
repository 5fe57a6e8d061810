/*
 * Shows the fixed birth-date label 出生日期 with default text styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun BirthDateLabel2() { Text("出生日期") }
