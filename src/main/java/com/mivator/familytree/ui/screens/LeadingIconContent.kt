/*
 * Draws the icon returned by l0.n_2.a(), tinted with a fixed ARGB colour and given no
 * accessibility description.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color

@Composable
private fun LeadingIconContent() {
    Icon(l0.n_2.a(), null, tint = Color(0xFF9C8C7E))
}
