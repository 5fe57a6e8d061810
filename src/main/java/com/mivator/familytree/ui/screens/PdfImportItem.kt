/*
 * Renders the PDF import card. A click sends a logged-out user to login with a prompt, and for a
 * logged-in user it launches the document picker for PDF files.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.mivator.familytree.R
import com.mivator.familytree.User

/**
 * PDF 导入卡片项。
 */
internal class PdfImportItem(
    private val onNavigateToLogin: (String) -> Unit,
    private val pdfLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val isLoggedIn: State<User?>
) {
    /**
     * 渲染该卡片项。
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // 参数未变化且可跳过时直接跳过
            CaptureMenuCard(R.drawable.file_text_default, "导入 PDF 族谱档案", "快速构建家族关系树", Color(0xFFF5EBE1), {
                val currentUser = this.isLoggedIn.value
                if (currentUser == null) {
                    this.onNavigateToLogin("请先登录后再使用PDF导入功能")
                } else {
                    // The array is the launcher's input of accepted MIME types. The chosen Uri, or
                    // null, goes to the launcher's result callback.
                    this.pdfLauncher.launch(arrayOf("application/pdf"))
                }
            })
    }
}
