/*
 * Renders the batch person-info card of the capture menu, and a click on it requires a logged-in
 * user; otherwise it calls onNavigateToLogin with a prompt. For a logged-in user it writes
 * BATCH_PERSON_INFO into the shared selectedMode state and then opens the multi-image picker.
 * Whatever handles the returned list of URIs can then read which mode started the pick.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.mivator.familytree.R
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode

/**
 * 批量采集个人信息卡片项。
 */
internal class BatchCaptureItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val multiImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val isLoggedIn: State<User?>,
    private val selectedMode: MutableState<CaptureMode?>
) {
    /**
     * 渲染该卡片项。
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // 参数未变化且可跳过时直接跳过
            // This click lambda is created anew on every render instead of being stored, and it
            // checks the user only when clicked.
            CaptureMenuCard(R.drawable.layout_grid_default, "批量采集个人信息", "多图批量上传高效录入", Color(0xFFF5EBE1), {
                val currentUser = this.isLoggedIn.value
                if (currentUser == null) {
                    this.onNavigateToLogin("请先登录后再使用批量采集功能")
                } else {
                    // The mode is set before launching, so it is already in place when the picker
                    // returns its images.
                    this.selectedMode.value = CaptureMode.BATCH_PERSON_INFO
                    val imageOnly = PickVisualMedia.ImageOnly
                    // The request limits the system photo picker to images only, so no videos can
                    // be chosen.
                    val request = PickVisualMediaRequest(imageOnly)
                    this.multiImagePicker.launch(request)
                }
            })
    }
}
