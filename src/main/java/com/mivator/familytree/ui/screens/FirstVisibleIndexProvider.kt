/*
 * Reports the index of the first visible list item, or null when none are laid out.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListState

class FirstVisibleIndexProvider(
    private val listState: LazyListState
) : () -> Int? {
    override fun invoke(): Int? = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index
}
