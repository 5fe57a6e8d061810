/*
 * Only clears showFamilyMenu, which closes the family menu without changing any other shared
 * state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 关闭家谱菜单的 lambda。 */
internal class FamilyMenuDismissAction(
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFamilyMenu.value = false
    }
}
