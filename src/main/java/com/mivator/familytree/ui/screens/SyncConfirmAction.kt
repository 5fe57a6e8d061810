/*
 * Closes the privacy dialog, then chooses a sync path from the current estimate. A large estimate
 * starts a background sync on the view model and shows a message. Any other estimate runs the
 * foreground sync, which writes its status strings into shared state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.SyncEstimate

/**
 * 确认同步模式并执行
 */
class SyncConfirmAction(
    private val vm: MainViewModel,
    private val currentFamilyId: String,
    private val showPrivacyDialog: MutableState<Boolean>,
    private val syncEstimate: State<SyncEstimate?>,
    private val withCloudBackup: MutableState<Boolean>,
    private val syncStatus: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showPrivacyDialog.value = false
        // A null estimate counts as small because null == true is false, so confirming before
        // estimation finishes takes the foreground path.
        val useBg = syncEstimate.value?.isLargeData == true

        if (useBg) {
            // 大数据量走后台同步
            vm.startBackgroundSync(currentFamilyId)
            vm.showMessage("同步任务已启动，完成后将通知您")
        } else {
            // 小数据量继续走现有流程
            vm.syncFamilyData(currentFamilyId, withCloudBackup.value) { status ->
                syncStatus.value = status
            }
        }
    }
}
