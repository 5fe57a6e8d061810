/*
 * Holds the PDF export dialog's fixed hint and its cancel and confirm labels. Each is a stateless
 * Text with its own colour, size and weight; the hint is the smallest, at 11 sp.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** PDF 导出对话框的提示与按钮文字。 */
@Composable
fun PdfExportNoteContent() {
    Text(
        "💡 手机端仅支持导出 PDF，如需导出长图请在电脑网页端操作。",
        modifier = Modifier.padding(12.dp),
        color = Color(0xFF856404),
        fontSize = 11.sp
    )
}

@Composable
fun PdfExportCancelLabel() {
    Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
fun PdfExportConfirmLabel() {
    Text("确认导出", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
