/*
 * Deletes each selected person through the view model, then clears the selection, closes the
 * confirmation and shows a message.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

class ConfirmBatchDeleteAction(private val vm: MainViewModel, private val selectedPersons: MutableState<Set<String>>, private val showBatchDeleteConfirm: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        selectedPersons.value.forEach { vm.deletePerson(it) }
        // Cleared only after the loop, because the loop iterates this set.
        selectedPersons.value = emptySet()
        showBatchDeleteConfirm.value = false
        vm.showMessage("已删除")
    }
}
