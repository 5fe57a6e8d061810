/*
 * Closes the delete confirmation dialog by clearing its shared flag when the dialog is dismissed.
 */
package com.mivator.familytree.ui.screens

internal class DeleteConfirmDismissAction(
    private val showDeleteConfirm: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                        showDeleteConfirm.value = false
    }
}
