/*
 * Click handler that closes the backup dialog and uploads a cloud backup of the current family in
 * the given scope. It raises isUploadingCloudBackup before the coroutine starts and lowers it when
 * the upload ends.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloudBackupClickHandler(
    private val scope: CoroutineScope,
    private val showBackupDialog: MutableState<Boolean>,
    private val currentFamily: State<Family?>,
    private val isUploadingCloudBackup: MutableState<Boolean>,
    private val vm: MainViewModel
) : Function0<Unit> {
    override fun invoke() {
        showBackupDialog.value = false
        // The dialog is already closed by this point, so with no family the click just dismisses
        // it and leaves the upload flag false.
        val fid = currentFamily.value?.id ?: return
        isUploadingCloudBackup.value = true
        scope.launch {
            try {
                vm.uploadCloudBackup(fid)
            } finally {
                isUploadingCloudBackup.value = false
            }
        }
    }
}
