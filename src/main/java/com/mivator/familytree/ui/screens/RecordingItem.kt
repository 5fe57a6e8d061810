package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.mivator.familytree.R
import com.mivator.familytree.User

/**
 * 开启现场录音采集卡片项。
 */
internal class RecordingItem(
    private val isLoggedIn: State<User?>,
    private val onNavigateToLogin: (String) -> Unit,
    private val showRecordingDialog: MutableState<Boolean>,
    private val autoStartRecording: MutableState<Boolean>
) {
    /**
     * 渲染该卡片项。
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // 参数未变化且可跳过时直接跳过
            // 登录状态或回调变化时重新创建点击回调
            // The lambda is rebuilt only when the login state or login callback changed.
            val onClick = remember(this.isLoggedIn, this.onNavigateToLogin) {
                {
                    val currentUser = this.isLoggedIn.value
                    if (currentUser == null) {
                        this.onNavigateToLogin("请先登录后再使用录音采集功能")
                    } else {
                        // Both flags are set on the same click, so the dialog is shown with auto
                        // start already requested and no second tap is needed.
                        this.showRecordingDialog.value = true
                        this.autoStartRecording.value = true
                    }
                }
            }
            // This card leaves the color at its default instead of an explicit value.
            CaptureMenuCard(R.drawable.mic_default, "开启现场录音采集", "实时录制AI即时分析", onClick = onClick)
    }
}
