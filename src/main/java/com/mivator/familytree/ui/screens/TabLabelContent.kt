/*
 * Draws a tab's label in 11 sp text, colored by whether the tab is selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class TabLabelContent(
    private val tab: MainTab,
    private val isSelected: Boolean,
) {
    @Composable
    operator fun invoke() {
            val label = tab.label
            val fontSize = 11.sp
            // An explicit Text color takes precedence over the content color NavigationBarItem
            // supplies, so these values must match the ones in NavigationBarItems.
            Text(
                label,
                color = Color(
                    when (isSelected) {
                        true -> 4285220545L
                        else -> 4287266682L
                    }
                ),
                fontSize = fontSize
            )
    }
}
