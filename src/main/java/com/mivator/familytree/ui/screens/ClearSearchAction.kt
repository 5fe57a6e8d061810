/*
 * A callable that clears the search by writing an empty string to the shared text state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class ClearSearchAction(
    private val searchText: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        searchText.value = ""
    }
}
