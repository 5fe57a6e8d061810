/*
 * Empties the shared selection; ImportBottomBar's clear button calls this.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal fun ClearSelectionAction(selectedIndices: MutableState<Set<Int>>) {
    selectedIndices.value = emptySet()
}
