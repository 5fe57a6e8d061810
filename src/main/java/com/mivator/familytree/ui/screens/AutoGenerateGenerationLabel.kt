/*
 * Draws the icon returned by l0.f_2.a(), passing 20.dp through the imported o modifier, with
 * "自动生成世代" (auto-generate generations) as its accessibility description and a fixed opaque ARGB
 * tint.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.o
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun AutoGenerateGenerationLabel() {
    Icon(l0.f_2.a(), "自动生成世代", Modifier.o(20.dp), Color(0xFF7A9681))
}
