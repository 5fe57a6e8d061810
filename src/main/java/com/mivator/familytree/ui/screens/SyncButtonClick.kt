/*
 * Guards the sync button in a fixed order. Demo families get the restriction dialog first.
 * Families with fewer than ten people get a message. Only the remaining families ask the view
 * model for their sync status.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.PersonCard

internal class SyncButtonClick(
    private val persons: List<PersonCard>,
    private val vm: MainViewModel,
    private val currentFamilyId: String?,
    private val isCurrentFamilyDemoDelegate: State<Boolean>,
    private val showDemoRestrictionDialogDelegate: MutableState<Boolean>,
    private val syncStatusDelegate: MutableState<String>,
    private val showPrivacyDialogDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (isCurrentFamilyDemoDelegate.value) {
            showDemoRestrictionDialogDelegate.value = true
        } else if (persons.size < 10) {
            vm.showMessage("当前族谱人数不足10人，无法同步数据")
        } else {
            // The callback gets the view model and the two states it changes once the status
            // result arrives.
            vm.checkSyncStatus(
                currentFamilyId,
                SyncStatusCallback(
                    vm = vm,
                    syncStatusDelegate = syncStatusDelegate,
                    showPrivacyDialogDelegate = showPrivacyDialogDelegate
                )
            )
        }
    }
}
