/*
 * Flips whether one index is in the shared selection set, assigning a new set each time.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class TogglePersonSelection(
    private val index: Int,
    private val selectedPersonIndices: MutableState<Set<Int>>
) : () -> Unit {
    override fun invoke() {
        // Toggling the same index twice restores the original contents.
        selectedPersonIndices.value = if (selectedPersonIndices.value.contains(index)) {
            selectedPersonIndices.value - index
        } else {
            selectedPersonIndices.value + index
        }
    }
}
