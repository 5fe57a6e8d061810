/*
 * Carries out a confirmed family deletion, then hides the dialog and clears the selection.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

internal class DeleteFamilyConfirm(
    private val vm: MainViewModel,
    private val editingFamily: MutableState<Family?>,
    private val showDeleteConfirm: MutableState<Boolean>
) : Function0<Unit> {
	override fun invoke() {
		// The id is read before the selection is cleared below, so the selection must be non-null
		// when this runs or `!!` throws.
		vm.deleteFamily(editingFamily.value!!.id)
		showDeleteConfirm.value = false
		editingFamily.value = null
	}
}
