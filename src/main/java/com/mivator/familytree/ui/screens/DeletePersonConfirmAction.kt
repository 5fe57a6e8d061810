/*
 * Confirms a deletion in three steps, in this order: it asks the view model to delete livePerson
 * by id, closes the confirmation dialog, and then leaves the screen through onBack.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.MainViewModel

internal class DeletePersonConfirmAction(
    private val vm: MainViewModel,
    private val livePerson: PersonCard,
    private val onBack: () -> Unit,
    private val showDeleteConfirm: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                        vm.deletePerson(livePerson.id)
                        showDeleteConfirm.value = false
                        onBack()
    }
}
