/*
 * Resets the person multi-selection to empty and clears the search text in one call.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ClearSelectionAndSearchAction(
    private val selectedPersons: MutableState<Set<String>>,
    private val searchText: MutableState<String>,
) : () -> Unit {
    override fun invoke() { selectedPersons.value = emptySet(); searchText.value = "" }
}
