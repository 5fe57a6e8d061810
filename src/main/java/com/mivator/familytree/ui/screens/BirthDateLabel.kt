/*
 * Shows the fixed Chinese text for "date of birth" with default text styling.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun BirthDateLabel() {
    Text("出生日期")
}
