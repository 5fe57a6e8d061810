/*
 * Text-change callback that writes each new string directly into the shared search query state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SearchQueryChangeHandler(
    private val searchQuery: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
                                searchQuery.value = it
                            }
}
