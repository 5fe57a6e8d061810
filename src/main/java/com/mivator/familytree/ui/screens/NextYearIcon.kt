/*
 * Draws a right-pointing arrow icon labeled in Chinese as "next year", in the same fixed color as
 * PrevYearIcon.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable

@Composable
fun NextYearIcon() {
    androidx.compose.material3.Icon(
        Icons.Default.KeyboardArrowRight,
        contentDescription = "下一年",
        tint = androidx.compose.ui.graphics.Color(0xFF4D4036)
    )
}
