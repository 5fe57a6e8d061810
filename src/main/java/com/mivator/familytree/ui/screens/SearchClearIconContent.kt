/*
 * Draws a clear button only while the search query has non-blank text. Tapping it runs
 * ClearSearchQueryAction on the same state object.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SearchClearIconContent(
    private val searchQuery: MutableState<String>,
) {
    @Composable
operator fun invoke() {
                        // Whitespace-only text counts as blank, so a query of "  " hides the
                        // button even though it is not empty.
                        if (searchQuery.value.isNotBlank()) {
                            IconButton(onClick = remember { ClearSearchQueryAction(searchQuery) }) {
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        }
                    }
}
