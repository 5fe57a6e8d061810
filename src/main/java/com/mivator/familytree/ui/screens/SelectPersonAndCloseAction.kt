/*
 * Item click handler that stores the captured person id as the selection, then closes the person
 * selector.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SelectPersonAndCloseAction(
    private val personId: String,
    private val selectedPersonId: MutableState<String?>,
    private val showPersonSelector: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedPersonId.value = personId
        showPersonSelector.value = false
    }
}
