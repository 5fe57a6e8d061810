/*
 * Passes this row's family id to vm.switchFamily, then clears showFamilyMenu so the menu closes
 * once the switch is requested.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

/** 切换到当前列表项对应家谱的可复用 lambda。 */
internal class FamilySwitchAction(
    private val vm: MainViewModel,
    private val family: Family,
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.switchFamily(family.id)
        showFamilyMenu.value = false
    }
}
