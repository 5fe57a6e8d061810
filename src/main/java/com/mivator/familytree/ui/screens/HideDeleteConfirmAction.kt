/*
 * Cancel action for the delete confirmation. It only sets the shared selected record back to null
 * and has no other effect.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.service.qwen.BackupRecord

class HideDeleteConfirmAction(
    private val showDeleteConfirmDialog: MutableState<BackupRecord?>
): () -> Unit{
    override fun invoke() {
        showDeleteConfirmDialog.value = null
    }

}
