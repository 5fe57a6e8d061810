/*
 * Handles the sync status result. While a sync is running, it stores the message and shows it,
 * using fixed text if the message is null. Otherwise it sets the privacy dialog flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

internal class SyncStatusCallback(
    private val vm: MainViewModel,
    private val syncStatusDelegate: MutableState<String>,
    private val showPrivacyDialogDelegate: MutableState<Boolean>
) : Function2<Boolean, String?, Unit> {
    override fun invoke(isSyncing: Boolean, message: String?) {
        if (isSyncing) {
            val statusText = message ?: "正在同步中..."
            syncStatusDelegate.value = statusText
            vm.showMessage(statusText)
        } else {
            showPrivacyDialogDelegate.value = true
        }
    }
}
