/*
 * Dismisses the delete confirmation by clearing the pending event, since null means no event
 * awaits deletion.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

import com.mivator.familytree.data.entity.LifeEvent

internal class CloseDeleteConfirmAction(
    private val showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteLifeEventConfirm.value = null
    }
}
