/*
 * A callback that writes the given Boolean into the shared MutableState, so readers of that state
 * recompose.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class CreateNewFamilyToggle(
    private val createNewFamily: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        createNewFamily.value = it
    }
}
