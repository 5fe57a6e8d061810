/*
 * Renders the photo person-info card of the capture menu from a scope, a composer and change
 * flags. Its click callback is cached in the composition and rebuilt when the login state or the
 * login callback changes. On click, a logged-out user is sent to login with a prompt. A logged-in
 * user gets PERSON_INFO written into the showCaptureSourceDialog state; this card launches no
 * picker itself.
 */
package com.mivator.familytree.ui.screens

import b0.b_2
import com.mivator.familytree.R
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode
import i1.x_2
import q0.i1_2
import q0.j_2
import q0.l3_2

/**
 * 照片采集个人信息卡片项。
 */
internal class PhotoInfoCaptureItem(
    private val isLoggedIn: l3_2<User?>,
    private val onNavigateToLogin: (String) -> Unit,
    private val showCaptureSourceDialog: i1_2<CaptureMode?>
) : (b_2, j_2, Int) -> Unit {
    /**
     * 渲染该卡片项。
     */
    override fun invoke(scope: b_2, composer: j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            val cardColor = x_2.c(0xFFF5EBE1)
            composer.e(-2092993286)
            // 登录状态或回调变化时重新创建点击回调
            val invalid = composer.I(this.isLoggedIn) or composer.k(this.onNavigateToLogin)
            var rememberedValue = composer.f()
            // The callback is also built on the first pass, when no value has been stored yet.
            if (invalid || rememberedValue == j_2.a_2.a) {
                rememberedValue = {
                    val currentUser = ScreenComposableLambdas.currentUser(this.isLoggedIn)
                    if (currentUser == null) {
                        this.onNavigateToLogin("请先登录后再使用图片采集个人信息功能")
                    } else {
                        ScreenComposableLambdas.setSelectedMode(this.showCaptureSourceDialog, CaptureMode.PERSON_INFO)
                    }
                }
                // The stored lambda is reused on later passes until a tracked input changes.
                composer.C(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.G()
            // The card receives the cached lambda, so it keeps the same click object across passes
            // where nothing changed.
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.user_circle_default, "图片采集个人信息", "识别照片提取人物信息", cardColor, onClick, composer, 3510, 0)
        }
    }
}
