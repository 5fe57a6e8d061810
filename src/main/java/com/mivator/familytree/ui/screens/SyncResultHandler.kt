/*
 * Responds to sync status changes for one family: it shows a progress message while syncing, and
 * otherwise opens the privacy dialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

/** 同步状态变化时的消息与对话框处理 */
internal class SyncResultHandler(
    private val vm: MainViewModel,
    private val familyId: String,
    private val showPrivacyDialog: MutableState<Boolean>,
) : (Boolean, String?) -> Unit {
    override fun invoke(isSyncing: Boolean, message: String?) {
        // A null message while syncing falls back to the default "正在同步中..." text. Once not
        // syncing, the dialog flag is set before the size estimate is requested.
        if (isSyncing) {
            vm.showMessage(message ?: "正在同步中...")
        } else {
            showPrivacyDialog.value = true
            // 估算同步数据量
            vm.estimateSyncSize(familyId)
        }
    }
}
