package com.mivator.familytree.ui.screens

import android.net.Uri
import b0.b_2
import c.k_2
import com.mivator.familytree.R
import com.mivator.familytree.User
import i1.x_2
import q0.j_2
import q0.l3_2

/**
 * PDF 导入卡片项。
 */
internal class PdfImportItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val pdfLauncher: k_2<Array<String>, Uri>,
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
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.file_text_default, "导入 PDF 族谱档案", "快速构建家族关系树", x_2.c(0xFFF5EBE1), {
                val currentUser = ScreenComposableLambdas.currentUser(this.isLoggedIn)
                if (currentUser == null) {
                    // Without a user nothing is launched; only the login callback runs with this
                    // message.
                    this.onNavigateToLogin("请先登录后再使用PDF导入功能")
                } else {
                    // The launcher input is a single-entry MIME type array, limited to
                    // application/pdf.
                    this.pdfLauncher.a(arrayOf("application/pdf"))
                }
            }, composer, 3510, 0)
        }
    }
}
