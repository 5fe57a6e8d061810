/*
 * Closes the delete dialog by setting the pending event to null, the same effect as
 * CloseDeleteConfirmAction.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

import com.mivator.familytree.data.entity.LifeEvent

internal class CloseDeleteDialogAction(
    private val showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteLifeEventConfirm.value = null
    }
}
