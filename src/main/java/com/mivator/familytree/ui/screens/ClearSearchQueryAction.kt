/*
 * Click action that empties the shared search query state; SearchClearIconContent uses it for its
 * clear button.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ClearSearchQueryAction(
    private val searchQuery: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
                                searchQuery.value = ""
                            }
}
