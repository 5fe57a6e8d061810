/*
 * Shows the more-functions menu and owns every dialog it opens: backup to a file or the cloud,
 * file and cloud import, deleting a cloud backup, PDF export by server or by template, feedback
 * and about. The menu buttons only set remembered flags, and each dialog is composed at the end of
 * the function while its flag is true. Both PDF paths share one set of progress, status, result
 * and error states, so one progress dialog and one result dialog serve both. The document
 * launchers are registered at composition and pass the chosen uri to coroutines in the screen's
 * scope.
 */
package com.mivator.familytree.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.google.gson.Gson
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.currentFamily
import com.mivator.familytree.relationships
import com.mivator.familytree.service.pdf.ClassicTemplate
import com.mivator.familytree.service.pdf.OushiTemplate
import com.mivator.familytree.service.pdf.PdfExportService
import com.mivator.familytree.service.pdf.PdfTemplate
import com.mivator.familytree.service.pdf.SushiTemplate
import com.mivator.familytree.service.pdf.VerticalTemplate
import com.mivator.familytree.service.qwen.BackupRecord
import kotlinx.coroutines.launch
import java.io.File

/** 更多功能：个人资料与设置（未登录时先去登录），备份与导入，导出 PDF，意见反馈，关于。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreFunctionsScreen(
    viewModel: MainViewModel,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onProfile: () -> Unit,
    onLogin: (String?) -> Unit
) {
    // These stay as State objects because several section contents below take the State itself.
    val currentUser = viewModel.currentUser.collectAsState()
    // Family and relationships are collected with an explicit initial value. Until their first
    // emission the screen sees no family and an empty relationship list.
    val currentFamily = viewModel.currentFamily.collectAsState(initial = null)
    val persons = viewModel.persons.collectAsState()
    val rels = viewModel.relationships.collectAsState(initial = emptyList())
    val backups = viewModel.cloudBackups.collectAsState()
    val context = LocalContext.current
    // Work launched in this scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    val showBackupDialog = remember { mutableStateOf(false) }
    val isUploadingCloudBackup = remember { mutableStateOf(false) }
    // Holds the backup JSON between building it and the user choosing where to save it.
    val pendingBackupJson = remember { mutableStateOf<String?>(null) }
    // A cancelled file chooser returns a null uri, and then nothing is written.
    val backupCreateLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch { writeBackupFileJob(context, uri, pendingBackupJson, viewModel) }
    }
    val showImportInfoDialog = remember { mutableStateOf(false) }
    // ImportBackupFileJob returns a function of the coroutine scope, which is run inside the
    // launched coroutine.
    val jsonImportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch { ImportBackupFileJob(context, uri, viewModel)(this) }
    }
    val showCloudImportDialog = remember { mutableStateOf(false) }
    // A non-null record both shows the delete confirmation and names what to delete, so no
    // separate flag is needed.
    val showDeleteConfirmDialog = remember { mutableStateOf<BackupRecord?>(null) }

    val showServerPdfDialog = remember { mutableStateOf(false) }
    val showPdfExportDialog = remember { mutableStateOf(false) }
    val showTemplateSelectDialog = remember { mutableStateOf(false) }
    // The templates are created once per composition. The first, ClassicTemplate, is the default
    // selection.
    val templates = remember { listOf<PdfTemplate>(ClassicTemplate(), VerticalTemplate(), SushiTemplate(), OushiTemplate()) }
    val selectedTemplate = remember { mutableStateOf(templates[0]) }
    val pdfService = remember { PdfExportService(context) }
    val showPdfProgressDialog = remember { mutableStateOf(false) }
    // Progress is a percentage from 0 to 100. The bar below divides it by 100, so 45 gives 0.45.
    val pdfProgress = remember { mutableStateOf(0) }
    val pdfStatus = remember { mutableStateOf("") }
    val pdfResultFile = remember { mutableStateOf<File?>(null) }
    val pdfError = remember { mutableStateOf<String?>(null) }
    val showPdfResultDialog = remember { mutableStateOf(false) }

    val showFeedbackDialog = remember { mutableStateOf(false) }
    val feedbackText = remember { mutableStateOf("") }
    val feedbackContact = remember { mutableStateOf("") }
    val isSendingFeedback = remember { mutableStateOf(false) }
    val showAboutDialog = remember { mutableStateOf(false) }

    Column {
        TopAppBar(title = { Text("更多功能") }, navigationIcon = { TextButton(onClick = onBack) { Text("返回") } })
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            TextButton(onClick = { if (currentUser.value != null) onProfile() else onLogin("请先登录后查看个人资料") }) { Text("个人资料") }
            TextButton(onClick = onSettings) { Text("设置") }
            TextButton(onClick = { showBackupDialog.value = true }) { Text("备份数据") }
            TextButton(onClick = { showImportInfoDialog.value = true }) { Text("导入数据") }
            // Loading starts before the dialog opens, so the backup list can fill in while the
            // dialog is showing.
            TextButton(onClick = { viewModel.loadCloudBackups(); showCloudImportDialog.value = true }) { Text("云端备份导入") }
            // PdfExportContent sets only one of the results, so both are cleared before each export.
            TextButton(onClick = { pdfResultFile.value = null; pdfError.value = null; showServerPdfDialog.value = true }) { Text("导出 PDF（服务器生成）") }
            TextButton(onClick = { showPdfExportDialog.value = true }) { Text("导出 PDF（模板）") }
            TextButton(onClick = { showFeedbackDialog.value = true }) { Text("意见反馈") }
            TextButton(onClick = { showAboutDialog.value = true }) { Text("关于") }
            // Shown for as long as the cloud upload flag stays set.
            if (isUploadingCloudBackup.value) Text("正在备份到云端...")
        }
    }

    if (showBackupDialog.value) {
        DialogCard(onDismiss = { showBackupDialog.value = false }) {
            // Adds the JSON lengths of persons and relationships in characters, divides by 1024
            // with integer division and adds 1. For example, 3000 + 1200 = 4200 gives 4200 / 1024
            // = 4, plus 1 = 5 KB, and anything under 1024 characters shows as 1. The value is
            // recomputed only when either list changes.
            val estimatedSizeKB = remember(persons.value, rels.value) { (Gson().toJson(persons.value).length + Gson().toJson(rels.value).length) / 1024 + 1 }
            BackupSectionContent(estimatedSizeKB, currentFamily, scope, showBackupDialog, isUploadingCloudBackup, viewModel, backupCreateLauncher, persons, rels, pendingBackupJson)
        }
    }
    if (showImportInfoDialog.value) {
        // ImportDataDialogContent returns a composable function, which is invoked at once.
        DialogCard(onDismiss = { showImportInfoDialog.value = false }) { ImportDataDialogContent(jsonImportLauncher, showImportInfoDialog)() }
    }
    if (showCloudImportDialog.value) {
        DialogCard(onDismiss = CloudImportDismissAction(showCloudImportDialog)) {
            CloudBackupSectionContent(backups, viewModel, showCloudImportDialog, showDeleteConfirmDialog)
        }
    }
    // The pending record drives this dialog, and cancelling or dismissing sets it back to null. A
    // record with no family name shows as "未命名".
    showDeleteConfirmDialog.value?.let { record ->
        AlertDialog(
            onDismissRequest = { showDeleteConfirmDialog.value = null },
            title = { Text("删除云备份") },
            text = { Text("确定删除「${record.familyName ?: "未命名"}」的这份云备份吗？") },
            confirmButton = { TextButton(onClick = DeleteCloudBackupAction(viewModel, record, showDeleteConfirmDialog)) { Text("确认删除") } },
            dismissButton = { TextButton(onClick = { showDeleteConfirmDialog.value = null }) { Text("取消") } }
        )
    }

    // PdfExportContent returns a function that is invoked inside the card. It gets the State
    // objects, while the template path below gets the current family and persons values.
    if (showServerPdfDialog.value) {
        DialogCard(onDismiss = { showServerPdfDialog.value = false }) {
            PdfExportContent(
                currentFamily, showServerPdfDialog, scope, showPdfProgressDialog, pdfProgress, pdfStatus, context,
                persons, viewModel, rels, pdfResultFile, pdfError, showPdfResultDialog
            ).invoke()
        }
    }
    if (showPdfExportDialog.value) {
        DialogCard(onDismiss = PdfExportDialogDismisser(showPdfExportDialog)) {
            PdfExportDialogContent(
                currentFamily.value, showTemplateSelectDialog, selectedTemplate, showPdfExportDialog, scope, showPdfProgressDialog,
                pdfProgress, pdfStatus, persons.value, pdfService, viewModel, rels, pdfResultFile, pdfError, showPdfResultDialog
            ).Content()
        }
    }
    // Tapping a template selects it and closes the list together. There is no confirm button, so
    // dismissing keeps the previous selection.
    if (showTemplateSelectDialog.value) {
        AlertDialog(
            onDismissRequest = { showTemplateSelectDialog.value = false },
            title = { Text("选择PDF模板") },
            text = {
                Column {
                    templates.forEach { template ->
                        TextButton(onClick = { selectedTemplate.value = template; showTemplateSelectDialog.value = false }) { Text(template.displayName) }
                    }
                }
            },
            confirmButton = {}
        )
    }
    if (showPdfProgressDialog.value) {
        // The dismiss callback does nothing, so neither a tap outside nor the back key closes this
        // dialog. It stays until showPdfProgressDialog is cleared.
        DialogCard(onDismiss = {}) {
            Column(modifier = Modifier.padding(24.dp)) {
                LinearProgressIndicator(progress = { pdfProgress.value / 100f }, modifier = Modifier.fillMaxWidth())
                Text(pdfStatus.value, modifier = Modifier.padding(top = 12.dp))
            }
        }
    }
    // Success depends only on pdfResultFile. A file shows its absolute path under "导出成功";
    // otherwise the error text, or nothing, shows under "导出失败".
    if (showPdfResultDialog.value) {
        AlertDialog(
            onDismissRequest = { showPdfResultDialog.value = false },
            title = { Text(if (pdfResultFile.value != null) "导出成功" else "导出失败") },
            text = { Text(pdfResultFile.value?.absolutePath ?: pdfError.value ?: "") },
            confirmButton = { TextButton(onClick = { showPdfResultDialog.value = false }) { Text("确定") } }
        )
    }

    if (showFeedbackDialog.value) {
        DialogCard(onDismiss = FeedbackDialogDismissAction(showFeedbackDialog)) {
            FeedbackContent(feedbackText, feedbackContact, isSendingFeedback, showFeedbackDialog, viewModel, scope, currentUser)()
        }
    }
    if (showAboutDialog.value) {
        DialogCard(onDismiss = AboutDismissAction(showAboutDialog)) { AboutContent(showAboutDialog)() }
    }
}

/**
 * Every non-alert dialog on this screen goes through this wrapper for the same rounded surface.
 * onDismiss is passed straight to the Dialog.
 */
@Composable
private fun DialogCard(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2), content = content)
    }
}
