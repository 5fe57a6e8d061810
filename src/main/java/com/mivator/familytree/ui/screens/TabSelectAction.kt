/*
 * A click handler that stores its fixed tab in the shared currentTab state, which makes that tab
 * the selected one.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class TabSelectAction(
    private val tab: MainTab,
    private val currentTab: MutableState<MainTab>,
) : () -> Unit {
    override fun invoke() {
        currentTab.value = tab
    }
}
