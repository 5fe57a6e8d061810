/*
 * Closes the edit dialog by clearing the event being edited, since null means no edit dialog is
 * shown.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

import com.mivator.familytree.data.entity.LifeEvent

internal class CloseEditDialogAction(
    private val showEditLifeEventDialog: MutableState<LifeEvent?>
) : Function0<Unit> {
    override fun invoke() {
        showEditLifeEventDialog.value = null
    }
}
