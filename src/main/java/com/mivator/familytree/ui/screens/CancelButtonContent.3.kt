/*
 * Renders the cancel button's label in the given muted color at medium weight. The RowScope
 * parameter lets a button's Row content call it, but the body does not use it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class CancelButtonContent(
    private val mutedText: Color,
) {
    @Composable
    fun invoke(scope: RowScope) { Text("取消", color = mutedText, fontWeight = FontWeight.Medium) }
}
