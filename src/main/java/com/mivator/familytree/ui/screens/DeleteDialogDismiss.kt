/*
 * Closes the delete-confirmation dialog without deleting anything: it hides the dialog and clears
 * the chosen family so no selection lingers.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.Family
import androidx.compose.runtime.MutableState

internal class DeleteDialogDismiss(
    private val showDeleteConfirm: MutableState<Boolean>,
    private val editingFamily: MutableState<Family?>
) : Function0<Unit> {
	override fun invoke() {
		showDeleteConfirm.value = false
		editingFamily.value = null
	}
}
