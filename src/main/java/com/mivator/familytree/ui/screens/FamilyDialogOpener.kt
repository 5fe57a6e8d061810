/*
 * Click handler that swaps the demo restriction dialog for the family dialog by writing three
 * caller-owned state holders.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.Family

internal class FamilyDialogOpener(
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDemoRestrictionDialog.value = false
        // Cleared so that the family dialog has no family to edit.
        editingFamily.value = null
        showFamilyDialog.value = true
    }

}
