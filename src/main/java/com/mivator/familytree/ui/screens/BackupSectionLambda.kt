/*
 * Renders the confirmation panel for exporting the current family tree to a backup file, as an
 * object that can be passed wherever a composable lambda is expected. The panel shows the family
 * name, the estimated size and a fixed summary of what the file holds. Cancel only hides the
 * dialog. Confirm hides it, then in a coroutine serializes the family, persons and relationships
 * to JSON with Gson. It stores that JSON in pendingBackupJson before starting the file-create
 * launcher, and reports any failure through the view model's message.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import com.google.gson.Gson
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Most inputs are fixed values captured when the object is built. rels and the two MutableState
 * fields are read or written when a button is clicked, so rels gives the relationships current at
 * that moment.
 */
class BackupSectionLambda(
    private val currentFamily: Family?,
    private val estimatedSizeKB: Int,
    private val showBackupDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val persons: List<PersonCard>,
    private val backupCreateLauncher: ManagedActivityResultLauncher<String, Uri>,
    private val vm: MainViewModel,
    private val rels: State<List<Relationship>>,
    private val pendingBackupJson: MutableState<String>
) : @Composable () -> Unit {
    /**
     * Each recomposition rebuilds the whole panel from the captured fields; the only state it
     * changes is through the button callbacks.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 52dp rounded tile that centres the 28dp save icon.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(
                        Color(4294306785L),
                        RoundedCornerShape(14.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.SaveAlt,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(4285157440L)
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "备份数据",
                color = Color(4283252790L),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A null currentFamily falls back to the placeholder name, so the description always
            // has a name to show.
            val familyName = currentFamily?.name ?: "未命名"
            val description = buildString { append("将当前族谱「"); append(familyName); append("」导出为备份文件。") }
            Text(
                text = description,
                color = Color(4287266682L),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Summary of what the backup file contains
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(4293912798L))
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // Each pair becomes one bulleted row whose text is label, a full-width colon,
                    // then value. For example, estimatedSizeKB = 12 gives the size row the value
                    // "约 12 KB". The number is shown as passed in, not computed here.
                    listOf(
                        Pair("预估大小", "约 ${estimatedSizeKB} KB"),
                        Pair("备份内容", "人物信息、关系、生平事件等文本数据"),
                        Pair("注意", "不包含图片、录音等多媒体资料")
                    ).forEach { (label, value) ->
                        Row(modifier = Modifier.padding(vertical = 3.dp)) {
                            // Bullet dot, shifted down to line up with the first text line
                            Box(
                                modifier = Modifier
                                    .size(6.dp)
                                    .offset(x = 0.dp, y = 6.dp)
                                    .background(Color(4290554532L), CircleShape)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = "$label：$value",
                                color = Color(4285225553L),
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Cancelling only flips showBackupDialog, so nothing is serialized and no launcher
                // is started.
                val onDismissClick = {
                    showBackupDialog.value = false
                }
                OutlinedButton(
                    onClick = onDismissClick,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "取消")
                }
                // The dialog is hidden at once, before the coroutine runs, so it closes even if
                // serialization later fails. Any exception thrown while building the JSON or
                // starting the launcher is caught here and passed to vm.showMessage with its
                // message appended.
                val onConfirmClick = {
                    showBackupDialog.value = false
                    scope.launch {
                        try {
                            // The map keys become the top-level keys of the JSON object. persons
                            // and currentFamily are the values captured at construction, while
                            // rels.value is read inside the coroutine.
                            val backup = mapOf(
                                "family" to currentFamily,
                                "persons" to persons,
                                "relationships" to rels.value
                            )
                            // The JSON is written to the shared state before the launcher starts,
                            // so it is already set when the file-create flow begins. A later
                            // confirm overwrites it.
                            pendingBackupJson.value = Gson().toJson(backup)
                            // The suggested file name embeds the current epoch milliseconds. A
                            // clock reading of 123456 gives "backup_123456.json", so successive
                            // backups get distinct names.
                            backupCreateLauncher.launch("backup_" + System.currentTimeMillis() + ".json")
                        } catch (e: Exception) {
                            vm.showMessage("准备备份失败: " + e.message)
                        }
                    }
                    Unit
                }
                val backgroundColor = 4283252790L
                // Both buttons take weight 1f, so they split the row's width equally after the
                // 12dp gap.
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(backgroundColor))
                ) {
                    Text(text = "开始备份")
                }
            }
        }
    }
}
