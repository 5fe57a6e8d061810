/*
 * Draws a left-pointing arrow icon labeled in Chinese as "previous year", in the same fixed color
 * as NextYearIcon.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable

@Composable
fun PrevYearIcon() {
    androidx.compose.material3.Icon(
        Icons.Default.KeyboardArrowLeft,
        contentDescription = "上一年",
        tint = androidx.compose.ui.graphics.Color(0xFF4D4036)
    )
}
