/*
 * Clears editingFamily to null before it opens the family dialog, so the dialog has no existing
 * family as its target, then closes the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.Family

/** 新建家谱的可复用 lambda。 */
internal class NewFamilyAction(
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingFamily.value = null
        showFamilyDialog.value = true
        showFamilyMenu.value = false
    }
}
