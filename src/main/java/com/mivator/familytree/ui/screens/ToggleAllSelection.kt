/*
 * A click handler that clears the selection when it looks full and otherwise selects every person.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiPerson

private class ToggleAllSelection(
    private val persons: List<AiPerson>,
    private val selectedPersonIndices: MutableState<Set<Int>>
) : () -> Unit {
    override fun invoke() {
        // "Full" means equal size. For 3 persons, anything but a 3-element set becomes {0, 1, 2}.
        selectedPersonIndices.value = if (selectedPersonIndices.value.size == persons.size) {
            emptySet()
        } else {
            persons.indices.toSet()
        }
    }
}
