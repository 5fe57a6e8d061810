/*
 * Builds one navigation bar item for each MainTab entry, in declaration order, inside the given
 * RowScope. A tab counts as selected when it equals the shared currentTab state. Clicking a tab
 * runs a TabSelectAction that writes that tab into the same state, so the selection moves on the
 * next recomposition. TabIconContent and TabLabelContent draw the icon and label, using the same
 * selected flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class NavigationBarItems(
    private val currentTab: MutableState<MainTab>,
) {
    @Composable
    operator fun invoke(navigationBar: RowScope) {
            val tabs = MainTab.entries
            val currentTab = this.currentTab

            for (tab in tabs) {
                val isSelected = currentTab.value == tab
                // One TabSelectAction is remembered per tab.
                val onClick = remember(tab) { TabSelectAction(tab, currentTab) }
                // These two text colors use the same values that TabLabelContent picks between, so
                // changing one place without the other leaves them out of step.
                val selectedColor = Color(4285220545L)
                val unselectedColor = Color(4287266682L)
                val indicatorColor = Color(443238081)

                // Only the text and indicator colors are overridden; the icons keep their own.
                navigationBar.NavigationBarItem(
                    selected = isSelected,
                    onClick = onClick,
                    icon = { TabIconContent(isSelected, tab)() },
                    label = { TabLabelContent(tab, isSelected)() },
                    colors = NavigationBarItemDefaults.colors(
                        selectedTextColor = selectedColor,
                        indicatorColor = indicatorColor,
                        unselectedTextColor = unselectedColor
                    )
                )
            }
    }
}
