/*
 * One row of the cloud backup list: the family name and backup time, an import button, and a
 * delete icon. Import closes the surrounding dialog and hands the backup id to the view model.
 * Delete only records which backup is chosen in showDeleteConfirmDialog, so the caller's
 * confirmation dialog performs the actual removal.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.qwen.BackupRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 云备份列表项：家族名与备份时间；导入覆盖该家族，删除先经确认对话框。
 */
@Composable
fun BackupListItems(
    backups: State<List<BackupRecord>>,
    index: Int,
    vm: MainViewModel,
    showCloudImportDialog: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<BackupRecord?>
) {
    // index must lie within the list's current value, or this throws; the row reads the list again
    // on each recomposition.
    val record = backups.value[index]
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // A backup without a family name shows as 未命名.
            Text(record.familyName ?: "未命名", color = Color(0xFF4A3A31), fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // createdAt is read as epoch milliseconds and printed to the minute in the device's
            // default time zone; a new formatter is built on each recomposition.
            Text(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(record.createdAt)), color = Color(0xFF9C8C7E), fontSize = 12.sp)
        }
        // The cloud import dialog is closed first, then the view model imports this backup by its
        // id.
        TextButton(onClick = { showCloudImportDialog.value = false; vm.importCloudBackup(record.id) }) { Text("导入") }
        // Only stores the record; a non-null value is what opens the caller's confirmation dialog.
        IconButton(onClick = { showDeleteConfirmDialog.value = record }) {
            Icon(Icons.Filled.Delete, contentDescription = "删除")
        }
    }
}
