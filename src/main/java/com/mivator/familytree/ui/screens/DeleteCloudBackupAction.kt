/*
 * A click action that can be used as a () -> Unit. It requests deletion of the chosen cloud backup
 * by its id, then closes the confirmation by setting the shared record to null.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.qwen.BackupRecord

class DeleteCloudBackupAction(
    private val vm: MainViewModel,
    private val record: BackupRecord,
    private val showDeleteConfirmDialog: MutableState<BackupRecord?>
): () -> Unit{
    override fun invoke() {
        // The dialog is cleared right after this call returns, whatever the outcome of the
        // deletion.
        vm.deleteCloudBackup(record.id)
        showDeleteConfirmDialog.value = null
    }

}
