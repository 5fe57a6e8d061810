/*
 * Closes the add dialog by setting its visibility flag to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class HideAddDialogAction(
    private val showAddLifeEventDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showAddLifeEventDialog.value = false
    }
}
