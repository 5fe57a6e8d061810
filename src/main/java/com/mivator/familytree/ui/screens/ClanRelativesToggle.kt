package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** Sets whether the tree shows only clan relatives. */
class ClanRelativesToggle(private val treeShowOnlyClanRelatives: MutableState<Boolean>) : (Boolean) -> Unit {
    /**
     * Stores the given value rather than flipping the current one, so repeated calls with the same
     * value change nothing.
     */
    override fun invoke(value: Boolean) {
        treeShowOnlyClanRelatives.value = value
    }
}
