package com.mivator.familytree.ui.screens

import kotlin.jvm.internal.Lambda
import q0.i1_2

class TabSelectAction(
    private val tab: MainTab,
    private val currentTab: i1_2<MainTab>,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Only the shared tab state is written, and reselecting the current tab writes the same value.
     */
    override fun invoke() {
        currentTab.value = tab
    }
}
