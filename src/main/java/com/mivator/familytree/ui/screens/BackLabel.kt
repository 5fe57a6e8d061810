/*
 * Shows the filled back-arrow icon from the Material icon set, with "返回" (back) as its
 * accessibility description and default tint.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
private fun BackLabel() {
    Icon(Icons.Filled.ArrowBack, "返回")
}
