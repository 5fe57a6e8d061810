package com.mivator.familytree.ui.screens

import b0.b_2
import com.mivator.familytree.R
import com.mivator.familytree.User
import q0.i1_2
import q0.j_2
import q0.l3_2

/**
 * 开启现场录音采集卡片项。
 */
internal class RecordingItem(
    private val isLoggedIn: l3_2<User?>,
    private val onNavigateToLogin: (String) -> Unit,
    private val showRecordingDialog: i1_2<Boolean>,
    private val autoStartRecording: i1_2<Boolean>
) : (b_2, j_2, Int) -> Unit {
    /**
     * 渲染该卡片项。
     */
    override fun invoke(scope: b_2, composer: j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            composer.e(-2092990768)
            // 登录状态或回调变化时重新创建点击回调
            val invalid = composer.I(this.isLoggedIn) or composer.k(this.onNavigateToLogin)
            var rememberedValue = composer.f()
            // The lambda is rebuilt only when the login state or login callback changed, or the
            // stored value equals j_2.a_2.a.
            if (invalid || rememberedValue == j_2.a_2.a) {
                rememberedValue = {
                    val currentUser = ScreenComposableLambdas.currentUser(this.isLoggedIn)
                    if (currentUser == null) {
                        this.onNavigateToLogin("请先登录后再使用录音采集功能")
                    } else {
                        // Both flags are set on the same click, so the dialog is shown with auto
                        // start already requested and no second tap is needed.
                        ScreenComposableLambdas.setShowRecordingDialog(this.showRecordingDialog, true)
                        ScreenComposableLambdas.setAutoStartRecording(this.autoStartRecording, true)
                    }
                }
                composer.C(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.G()
            // This card passes 0L for the color instead of an explicit value.
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.mic_default, "开启现场录音采集", "实时录制AI即时分析", 0L, onClick, composer, 438, 8)
        }
    }
}
