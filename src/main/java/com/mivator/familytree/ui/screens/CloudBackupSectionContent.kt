/*
 * Lays out the cloud-backup import dialog body: a title, then either an empty-state message or a
 * height-capped scrolling list of backups, then a close button. The list rows come from
 * BackupListContent, which receives the same view model and both dialog flags, so the rows and
 * this panel all act on state the caller owns. Closing only clears showCloudImportDialog and
 * leaves showDeleteConfirmDialog as it is.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.qwen.BackupRecord

/**
 * 云备份导入对话框内容
 */
@Composable
fun CloudBackupSectionContent(
    backups: State<List<BackupRecord>>,
    vm: MainViewModel,
    showCloudImportDialog: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<BackupRecord?>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "选择云备份导入",
            color = Color(0xFF4A3A31),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Reading backups.value here ties this branch to the state, so the list replaces the
        // placeholder when records arrive and the placeholder returns if they are all removed.
        if (backups.value.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "暂无云备份数据", color = Color(0xFF9C8C7E))
            }
        } else {
            // heightIn(max = 300.dp) lets a short list shrink to its content, while a long one
            // scrolls inside the dialog instead of stretching it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                BackupListContent(backups, vm, showCloudImportDialog, showDeleteConfirmDialog)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A new lambda is built on every recomposition, and it only sets the flag to false.
        TextButton(
            onClick = CloudImportDismissAction(showCloudImportDialog),
        ) { Text("关闭") }
    }
}
