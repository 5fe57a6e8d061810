/*
 * Checkbox callback that adds its fixed row index to the shared selection when checked and removes
 * it when unchecked.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 成员选择 Checkbox 回调 */
class SelectionToggleAction(
    private val index: Int,
    private val selectedIndices: MutableState<Set<Int>>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // Set plus and minus build a new set, and assigning that set is what notifies observers;
        // adding an index already present changes nothing.
        selectedIndices.value = if (checked) selectedIndices.value + index
            else selectedIndices.value - index
    }
}
