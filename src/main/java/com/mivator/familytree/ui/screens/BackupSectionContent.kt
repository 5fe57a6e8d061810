/*
 * Builds the body of the backup dialog: a title, the current family's name, the estimated file
 * size, notes on what a backup covers, two action buttons and a cancel button. The dialog owns no
 * state of its own. Its visibility flag, the upload flag, the pending JSON and the data lists are
 * all passed in, so any change made here or in the click handlers is seen by the caller. The cloud
 * button hands its work to CloudBackupClickHandler. The file button closes the dialog and then
 * starts BackupJsonCoroutine in the caller's scope.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every argument is a state holder or a launcher rather than a snapshot. Reading
 * currentFamily.value here makes the name text recompose when the family changes.
 */
@Composable
fun BackupSectionContent(
    estimatedSizeKB: Int,
    currentFamily: State<Family?>,
    scope: CoroutineScope,
    showBackupDialog: MutableState<Boolean>,
    isUploadingCloudBackup: MutableState<Boolean>,
    vm: MainViewModel,
    backupCreateLauncher: ManagedActivityResultLauncher<String, Uri?>,
    persons: State<List<PersonCard>>,
    rels: State<List<Relationship>>,
    pendingBackupJson: MutableState<String?>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier,
            text = "备份数据",
            color = Color(0xFF4A3A31),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The placeholder name is used when there is no current family or its name is null. An
        // empty name is still shown as it is.
        Text(
            modifier = Modifier,
            text = "将当前族谱「${currentFamily.value?.name ?: "未命名"}」导出为备份文件。",
            color = Color(0xFF6A5C50),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // estimatedSizeKB is shown exactly as passed in; no rounding or unit conversion happens
        // here.
        Text(
            modifier = Modifier,
            text = "预估文件大小: 约 $estimatedSizeKB KB",
            color = Color(0xFF9C8C7E),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            modifier = Modifier,
            text = "备份包含：人物信息、关系、生平事件等文本数据。",
            color = Color(0xFF6A5C50),
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The red colour sets this warning apart from the neutral notes above it.
        Text(
            modifier = Modifier,
            text = "注意：备份不包含图片、录音等多媒体资料！",
            color = Color(0xFFE57373),
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both buttons use weight(1f), so they split the row width equally after the 12dp gap
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedButton(
                modifier = Modifier.weight(1f).height(48.dp),
                onClick = CloudBackupClickHandler(scope, showBackupDialog, currentFamily, isUploadingCloudBackup, vm),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, Color(0xFFB89C7D)),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color(0xFFB89C7D)
                )
            ) {
                Icon(Icons.Filled.CloudUpload, contentDescription = null, modifier = Modifier.size(18.dp))
                androidx.compose.foundation.layout.Spacer(Modifier.width(8.dp))
                Text("备份到云端")
            }
            Button(
                modifier = Modifier.weight(1f).height(48.dp),
                onClick = { showBackupDialog.value = false; scope.launch { BackupJsonCoroutine(vm, backupCreateLauncher, currentFamily, persons, rels, pendingBackupJson).invoke() } },
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF4A3A31)
                )
            ) {
                Icon(Icons.Filled.Cloud, contentDescription = null, modifier = Modifier.size(18.dp))
                androidx.compose.foundation.layout.Spacer(Modifier.width(8.dp))
                Text("导出文件备份")
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Cancel only hides the dialog. It leaves the upload flag and the pending JSON untouched.
        TextButton(
            onClick = { showBackupDialog.value = false }
        ) {
            Text("取消")
        }
    }
}
