/*
 * Renders "大事标题" (major event title) in the default text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun EventTitleLabel() {
    Text("大事标题")
}
