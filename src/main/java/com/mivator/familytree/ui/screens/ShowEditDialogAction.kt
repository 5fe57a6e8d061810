/*
 * A callable that opens the edit dialog by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowEditDialogAction(
    private val showEditDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showEditDialog.value = true
    }
}
