/*
 * Renders the audio-analysis card of the capture menu as a CaptureMenuCard with its own background
 * color. On click, a logged-out user is sent to login with a prompt message, and a logged-in user
 * gets the audio picker opened through the supplied launcher.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.mivator.familytree.R
import com.mivator.familytree.User

/**
 * 音频分析卡片项。
 */
internal class AudioAnalysisItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val context: Context,
    private val audioLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isLoggedIn: State<User?>
) {
    /**
     * 渲染该卡片项。
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // 参数未变化且可跳过时直接跳过
            // This card passes its own background color, and its click lambda is rebuilt on every
            // render.
            CaptureMenuCard(R.drawable.play_circle_default, "智能分析音频文件", "上传录音AI提取家族信息", Color(0xFFEAF4FE), {
                // The user is read from the state at click time, so a login made after the card
                // was drawn counts on the next tap.
                val currentUser = this.isLoggedIn.value
                if (currentUser == null) {
                    this.onNavigateToLogin("请先登录后再使用语音采集功能")
                } else {
                    // The picked file is delivered to the launcher's own result callback, not back
                    // to this card.
                    launchAudioPicker(this.context, this.audioLauncher)
                }
            })
    }
}
