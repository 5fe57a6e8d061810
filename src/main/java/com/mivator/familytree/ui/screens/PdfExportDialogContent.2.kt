/*
 * Lays out the PDF export dialog: a title, a line naming the family, a bordered template picker, a
 * note panel, and a cancel and confirm button row. The class keeps no state of its own; it only
 * holds the dialog and export states handed in by its caller and passes them on to child
 * composables and click handlers. Cancel gets a remembered handler built from showPdfExportDialog.
 * Confirm gets a PdfExportStarter carrying every export state, so pressing it hands control to
 * that object's export run.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.service.pdf.PdfExportService
import com.mivator.familytree.service.pdf.PdfTemplate
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * PDF 导出配置对话框内容。
 * 包含模板选择和导出选项 UI。
 */
internal class PdfExportDialogContent(
    private val currentFamily: Family?,
    private val showTemplateSelectDialog: MutableState<Boolean>,
    private val selectedTemplate: MutableState<PdfTemplate>,
    private val showPdfExportDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showPdfProgressDialog: MutableState<Boolean>,
    private val pdfProgress: MutableState<Int>,
    private val pdfStatus: MutableState<String>,
    private val persons: List<PersonCard>,
    private val pdfService: PdfExportService,
    private val vm: MainViewModel,
    private val rels: State<List<Relationship>>,
    private val pdfResultFile: MutableState<File?>,
    private val pdfError: MutableState<String?>,
    private val showPdfResultDialog: MutableState<Boolean>
) {
    /**
     * 渲染 PDF 导出对话框内容。
     */
    @Composable
    fun Content() {
        // With no family loaded the description falls back to the generic label; otherwise the
        // family's name is shown as is, so a family named 张氏族谱 gives 将导出「张氏族谱」的所有人物信息。
        val currentFamilyName = currentFamily?.name ?: "当前族谱"

        Column(modifier = Modifier.padding(24.dp)) {
            // 标题
            Text(
                "导出族谱 PDF",
                color = Color(0xFF4D4036),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))

            // 描述
            Text(
                "将导出「$currentFamilyName」的所有人物信息。",
                color = Color(0xFF8A7F7A),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(24.dp))

            // 模板选择
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(0xFFEFE8DE))
            ) {
                // Only the two template states are passed, so this resolves to a separate
                // composable of the same name rather than this class's constructor, which needs
                // all fifteen parameters; selectedTemplate is the same state PdfExportStarter
                // reads when the button is pressed.
                PdfExportDialogContent(
                    showTemplateSelectDialog = showTemplateSelectDialog,
                    selectedTemplate = selectedTemplate
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color(0xFFFFF7E6)
            ) {
                PdfExportNoteContent()
            }
            Spacer(modifier = Modifier.height(32.dp))

            // 操作按钮
            Row {
                // remember keeps one handler across recompositions, so it stays bound to the
                // showPdfExportDialog state seen on first composition; both buttons use weight 1f
                // and split the row's width evenly around the 16dp gap.
                TextButton(
                    onClick = remember { PdfExportDialogDismisser(showPdfExportDialog) },
                    modifier = Modifier.weight(1f)
                ) {
                    PdfExportCancelLabel()
                }
                Spacer(modifier = Modifier.width(16.dp))
                // PdfExportStarter implements () -> Unit, so the object itself is the click
                // handler; it is rebuilt on each recomposition and receives state holders rather
                // than their values, so the template and relationships are read, and progress
                // written, only when the click runs.
                Button(
                    onClick = PdfExportStarter(
                        scope = scope,
                        showPdfExportDialog = showPdfExportDialog,
                        showPdfProgressDialog = showPdfProgressDialog,
                        pdfProgress = pdfProgress,
                        pdfStatus = pdfStatus,
                        persons = persons,
                        currentFamily = currentFamily,
                        pdfService = pdfService,
                        vm = vm,
                        rels = rels,
                        selectedTemplate = selectedTemplate,
                        pdfResultFile = pdfResultFile,
                        pdfError = pdfError,
                        showPdfResultDialog = showPdfResultDialog
                    ),
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
                ) {
                    PdfExportConfirmLabel()
                }
            }
        }
    }
}
