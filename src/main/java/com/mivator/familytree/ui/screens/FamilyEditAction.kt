/*
 * Unlike NewFamilyAction, which clears the target to null, this leaves a non-null family in
 * editingFamily before it shows the family dialog and closes the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.Family

/** 编辑当前列表项对应家谱的可复用 lambda。 */
internal class FamilyEditAction(
    private val family: Family,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingFamily.value = family
        showFamilyDialog.value = true
        showFamilyMenu.value = false
    }
}
