/*
 * A callable that requests the delete confirmation by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowDeleteConfirmAction(
    private val showDeleteConfirm: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteConfirm.value = true
    }
}
