/*
 * Runs a PDF export when invoked as a click handler: it swaps the config dialog for the progress
 * dialog, then in a coroutine gathers each person's life events, builds a FamilyDataForPdf and
 * hands it to PdfExportService with a progress updater. The outcome lands in the shared result and
 * error states, and the result dialog is shown afterwards whether the export returned or threw.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.service.pdf.FamilyDataForPdf
import com.mivator.familytree.service.pdf.PdfExportService
import com.mivator.familytree.service.pdf.PdfTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * PDF 导出引导类 — 启动 PDF 导出过程。
 */
internal class PdfExportStarter(
    private val scope: CoroutineScope,
    private val showPdfExportDialog: MutableState<Boolean>,
    private val showPdfProgressDialog: MutableState<Boolean>,
    private val pdfProgress: MutableState<Int>,
    private val pdfStatus: MutableState<String>,
    private val persons: List<PersonCard>,
    private val currentFamily: Family?,
    private val pdfService: PdfExportService,
    private val vm: MainViewModel,
    private val rels: State<List<Relationship>>,
    private val selectedTemplate: MutableState<PdfTemplate>,
    private val pdfResultFile: MutableState<File?>,
    private val pdfError: MutableState<String?>,
    private val showPdfResultDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * 执行 PDF 导出。
     */
    override fun invoke() {
        // Progress and status are reset before launching so the progress dialog opens at 0 with a
        // fresh status even after an earlier export.
        showPdfExportDialog.value = false
        showPdfProgressDialog.value = true
        pdfProgress.value = 0
        pdfStatus.value = "准备导出..."

        scope.launch {
            // Inside the try, the family name has every 族谱 removed and is trimmed, so 张氏族谱 becomes
            // 张氏 while a missing family yields 家族; rels.value is read once, at that point.
            try {
                // 收集所有人物 ID 用于获取生平事件
                val personIds = persons.map { it.id }

                // 获取所有人物的生平事件
                val lifeEvents = mutableMapOf<String, List<LifeEvent>>()
                // Events are fetched one person after another; first() suspends until each flow
                // emits and keeps only that snapshot, and a repeated id overwrites its earlier
                // entry.
                personIds.forEach { personId ->
                    val events = vm.repository.getLifeEvents(personId)
                    lifeEvents[personId] = events.first()
                }

                // 构建数据
                val familyData = FamilyDataForPdf(
                    familyName = currentFamily?.name?.replace("族谱", "")?.trim() ?: "家族",
                    persons = persons,
                    relationships = rels.value,
                    lifeEvents = lifeEvents
                )

                // 执行导出
                val file = pdfService.exportToPdf(
                    familyData = familyData,
                    template = selectedTemplate.value,
                    progressCallback = PdfProgressUpdater(
                        pdfProgress = pdfProgress,
                        pdfStatus = pdfStatus
                    )
                )

                pdfResultFile.value = file
                pdfError.value = null
            } catch (e: Exception) {
                pdfError.value = e.message
                pdfResultFile.value = null
            } finally {
                // Runs after success and failure alike, so the progress dialog always closes and
                // the result dialog opens to show either pdfResultFile or pdfError.
                showPdfProgressDialog.value = false
                showPdfResultDialog.value = true
            }
        }
    }
}
