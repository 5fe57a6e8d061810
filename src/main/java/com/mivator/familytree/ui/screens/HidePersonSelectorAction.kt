/*
 * Dismiss callback that closes the person selector and leaves the current selection unchanged.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class HidePersonSelectorAction(
    private val showPersonSelector: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showPersonSelector.value = false }
}
