/*
 * Sets the shared editing target to this row's family, raises the delete-confirmation flag and
 * closes the family menu, so whatever shows the confirmation can read which family was chosen.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.Family

/** 删除当前列表项对应家谱的可复用 lambda。 */
internal class FamilyDeleteAction(
    private val family: Family,
    private val editingFamily: MutableState<Family?>,
    private val showDeleteConfirm: MutableState<Boolean>,
    private val showFamilyMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingFamily.value = family
        showDeleteConfirm.value = true
        showFamilyMenu.value = false
    }
}
