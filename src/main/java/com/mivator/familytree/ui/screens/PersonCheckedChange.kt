/*
 * A checked-change handler that adds or removes one index in the shared selection set by assigning
 * a new set.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class PersonCheckedChange(
    private val index: Int,
    private val selectedPersonIndices: MutableState<Set<Int>>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Adding an index that is already present, or removing one that is absent, leaves the
        // contents unchanged.
        selectedPersonIndices.value = if (checked) {
            selectedPersonIndices.value + index
        } else {
            selectedPersonIndices.value - index
        }
    }
}
