package com.mivator.familytree.ui.screens

import android.content.Context
import android.content.Intent
import b0.b_2
import c.k_2
import com.mivator.familytree.R
import com.mivator.familytree.User
import e.a_2
import i1.x_2
import q0.j_2
import q0.l3_2

/**
 * 音频分析卡片项。
 */
internal class AudioAnalysisItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val context: Context,
    private val audioLauncher: k_2<Intent, a_2>,
    private val isLoggedIn: l3_2<User?>
) : (b_2, j_2, Int) -> Unit {
    /**
     * 渲染该卡片项。
     */
    override fun invoke(scope: b_2, composer: j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            // This card passes its own background color, and its click lambda is rebuilt on every
            // render.
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.play_circle_default, "智能分析音频文件", "上传录音AI提取家族信息", x_2.c(0xFFEAF4FE), {
                val currentUser = ScreenComposableLambdas.currentUser(this.isLoggedIn)
                if (currentUser == null) {
                    this.onNavigateToLogin("请先登录后再使用语音采集功能")
                } else {
                    // Unlike the photo and batch cards, no capture mode is set before launching;
                    // the context goes along with the launcher.
                    ScreenComposableLambdas.launchAudioPicker(this.context, this.audioLauncher)
                }
            }, composer, 3510, 0)
        }
    }
}
