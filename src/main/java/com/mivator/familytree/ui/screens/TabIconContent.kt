/*
 * Draws a tab's icon at 47 dp, using the tab label as the content description. It shows the active
 * drawable when the tab is selected and the default drawable otherwise.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class TabIconContent(
    private val isSelected: Boolean,
    private val tab: MainTab,
) {
    @Composable
    operator fun invoke() {
        // A Color.Unspecified tint leaves the drawable's own colors unchanged.
        Icon(
            painterResource(
                when (isSelected) {
                    true -> tab.activeIconRes
                    else -> tab.defaultIconRes
                }
            ),
            tab.label,
            Modifier.size(47.dp),
            Color.Unspecified
        )
    }
}
