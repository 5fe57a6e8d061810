/*
 * Calls vm.loadDemoFamily and then closes the family menu. It takes no family, so one instance
 * serves the whole footer row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

/** 加载演示家谱的可复用 lambda。 */
internal class LoadDemoAction(
    private val vm: MainViewModel,
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.loadDemoFamily()
        showFamilyMenu.value = false
    }
}
