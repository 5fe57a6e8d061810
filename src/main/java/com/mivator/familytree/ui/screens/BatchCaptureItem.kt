package com.mivator.familytree.ui.screens

import android.net.Uri
import b0.b_2
import c.k_2
import com.mivator.familytree.R
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode
import e.j_2
import f.g.c_2
import i1.x_2
import q0.i1_2
import q0.l3_2

/**
 * 批量采集个人信息卡片项。
 */
internal class BatchCaptureItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val multiImagePicker: k_2<j_2, List<Uri>>,
    private val isLoggedIn: l3_2<User?>,
    private val selectedMode: i1_2<CaptureMode?>
) : (b_2, q0.j_2, Int) -> Unit {
    /**
     * 渲染该卡片项。
     */
    override fun invoke(scope: b_2, composer: q0.j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            // This click lambda is created anew on every render instead of being stored, and it
            // checks the user only when clicked.
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.layout_grid_default, "批量采集个人信息", "多图批量上传高效录入", x_2.c(0xFFF5EBE1), {
                val currentUser = ScreenComposableLambdas.currentUser(this.isLoggedIn)
                if (currentUser == null) {
                    this.onNavigateToLogin("请先登录后再使用批量采集功能")
                } else {
                    // The mode is set before the picker is launched. A logged-out click changes
                    // neither the mode nor the picker.
                    ScreenComposableLambdas.setSelectedMode(this.selectedMode, CaptureMode.BATCH_PERSON_INFO)
                    val imageOnly = c_2.a
                    val request = j_2()
                    request.a = imageOnly
                    this.multiImagePicker.a(request)
                }
            }, composer, 3510, 0)
        }
    }
}
