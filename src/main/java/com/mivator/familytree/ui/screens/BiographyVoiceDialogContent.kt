/*
 * Renders the body of a biography-completion dialog in Jetpack Compose, where the user picks an
 * update mode, records audio or attaches files, then uploads them for processing. Every value the
 * dialog shows or changes sits in MutableState holders passed in by the caller, so each write in a
 * click handler makes the UI recompose with the new value. The body shows one of three panels: a
 * spinner while processing, a countdown with a stop button while recording, or the record and file
 * buttons with the chosen files. Starting and stopping a recording and the upload go through
 * StartRecordingAction, StopRecordingAction and BiographyVoiceSubmitAction, which are built with
 * these same holders and so share their state with this UI.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.LifeEventItem
import java.io.File

/**
 * Keeps no state of its own beyond references: the caller owns the holders, the launchers and the
 * coroutine scope, and must keep them alive across recompositions, because a fresh instance built
 * each time reads whatever those holders currently contain.
 */
class BiographyVoiceDialogContent(
    private val modeDelegate: androidx.compose.runtime.MutableState<String>,
    private val generateEventsDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val isProcessingDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val isRecordingDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val recordingSecondsDelegate: androidx.compose.runtime.MutableIntState,
    private val recorderDelegate: androidx.compose.runtime.MutableState<MediaRecorder?>,
    private val audioFileDelegate: androidx.compose.runtime.MutableState<File?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val vm: MainViewModel,
    private val context: Context,
    private val permissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    private val selectedFilesDelegate: androidx.compose.runtime.MutableState<List<Pair<Uri, String>>>,
    private val filePickerLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val onDismiss: () -> Unit,
    private val lifeEvents: List<LifeEvent>,
    private val person: PersonCard,
    private val onUpdateBiography: (String, List<LifeEventItem>) -> Unit,
) {
    /**
     * As an operator, an instance is called like a composable function, for example
     * BiographyVoiceDialogContent(...)(), and it must be called from a composable context.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(24.dp)) {
            // 标题区域
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            color = Color(0xFFF5EBE1),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Mic,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFF6A5040)
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "传记补全",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF4D4036)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The 380dp height cap and vertical scroll cover everything below the title, including
            // the Cancel and Upload row, so a long file list scrolls those buttons out of view
            // rather than pushing the dialog taller.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 380.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // 模式选择
                Text(text = "更新模式", fontSize = 14.sp, fontWeight = FontWeight.Bold)

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The mode is a plain string, either "append" or "replace"; any other value
                    // leaves both radio buttons unselected until the user taps one.
                    androidx.compose.material3.RadioButton(selected = modeDelegate.value == "append", onClick = { modeDelegate.value = "append" })
                    Text(text = "补充传记", fontSize = 14.sp)
                    Spacer(modifier = Modifier.width(16.dp))
                    androidx.compose.material3.RadioButton(selected = modeDelegate.value == "replace", onClick = { modeDelegate.value = "replace" })
                    Text(text = "覆盖传记", fontSize = 14.sp)
                }

                // 是否同时生成经历
                Row(
                    modifier = Modifier.clickable { generateEventsDelegate.value = !generateEventsDelegate.value },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The whole row toggles the flag through its clickable modifier, while the
                    // checkbox sets it directly from its own callback, so tapping the label and
                    // tapping the box have the same result.
                    androidx.compose.material3.Checkbox(checked = generateEventsDelegate.value, onCheckedChange = { generateEventsDelegate.value = it })
                    Text(text = "同时生成生平经历", fontSize = 14.sp)
                }

                // 文件导入选项
                androidx.compose.material3.HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), thickness = 0.5.dp, color = Color(0xFFCCC0AE))
                Text("上传资料 (PDF, Word, TXT, 图片或录音)", fontSize = 14.sp, fontWeight = FontWeight.Bold)

                Spacer(modifier = Modifier.height(8.dp))

                // 如果正在处理，显示进度
                if (isProcessingDelegate.value) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = TreeOrange)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("AI 正在深度处理中...", color = TreeOrange, fontSize = 14.sp)
                    }
                } else if (isRecordingDelegate.value) {
                    // 录音中界面
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 显示录音时长（秒）
                        Text(
                            text = "${recordingSecondsDelegate.intValue}秒",
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFFD97373)
                        )

                        // The next text counts down from a fixed 600-second cap, computed as
                        // minutes and zero-padded seconds: after 75 seconds it shows 525 as 8:45,
                        // and coerceAtLeast(0) holds it at 0:00 once the count passes 600 instead
                        // of going negative.
                        Text("录音中...", fontSize = 14.sp, color = Color(0xFFD97373))

                        // 显示剩余时间
                        Text(
                            text = String.format("最大录音时长10分钟，剩余 %d:%02d",
                                ((600 - recordingSecondsDelegate.intValue)).coerceAtLeast(0) / 60,
                                ((600 - recordingSecondsDelegate.intValue)).coerceAtLeast(0) % 60),
                            fontSize = 11.sp,
                            color = Color(0xFFB0A090)
                        )

                        // The stop handler builds a StopRecordingAction from the recorder,
                        // recording flag, audio file, scope, view model and context, then invokes
                        // it at once; nothing here resets the seconds counter.
                        Button(
                            onClick = {
                                // 停止录音
                                StopRecordingAction(recorderDelegate, isRecordingDelegate, audioFileDelegate, scope, vm, context)()
                            },
                            modifier = Modifier.padding(top = 8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD97373))
                        ) {
                            Text("停止录音")
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // 录音按钮
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The microphone permission is checked again on every tap. When it is
                            // granted, a StartRecordingAction built from the shared holders
                            // (including the selected files and the seconds counter) is invoked
                            // right away. Otherwise the tap only shows a message and launches the
                            // permission request, and whatever follows the user's answer depends
                            // on the launcher's result callback.
                            IconButton(
                                onClick = {
                                    // 检查录音权限
                                    val hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) ==
                                        android.content.pm.PackageManager.PERMISSION_GRANTED

                                    if (hasPermission) {
                                        // 开始录音
                                        StartRecordingAction(context, permissionLauncher, vm, audioFileDelegate, selectedFilesDelegate, recorderDelegate, isRecordingDelegate, recordingSecondsDelegate)()
                                    } else {
                                        // 请求录音权限
                                        vm.showMessage("录音需要麦克风权限，请在设置中授予麦克风权限")
                                        permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                                    }
                                },
                                modifier = Modifier
                                    .size(48.dp)
                                    .background(TreeBlue.copy(alpha = 0.1f), CircleShape)
                            ) {
                                Icon(imageVector = Icons.Default.Mic, contentDescription = null)
                            }
                            Text("开始录音", fontSize = 12.sp, color = TreeGray)
                            Text("最大10分钟", fontSize = 10.sp, color = TreeGray)
                        }

                        // 选择文件按钮
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The launcher takes an array of MIME types and yields a list of URIs.
                            // The filter admits PDF, plain text, any image, any audio, and both
                            // the older and the newer Word formats.
                            IconButton(
                                onClick = {
                                    filePickerLauncher.launch(arrayOf(
                                        "application/pdf",
                                        "text/plain",
                                        "image/*",
                                        "audio/*",
                                        "application/msword",
                                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                    ))
                                },
                                modifier = Modifier
                                    .size(48.dp)
                                    .background(TreeOrange.copy(alpha = 0.1f), CircleShape)
                            ) {
                                Icon(imageVector = Icons.Default.AttachFile, contentDescription = null)
                            }
                            Text("选择文件", fontSize = 12.sp, color = TreeGray)
                        }
                    }

                    // 显示已选择的文件
                    selectedFilesDelegate.value.forEach { (uri, name) ->
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            shape = RoundedCornerShape(4.dp),
                            color = Color(0xFFF7F3ED)
                        ) {
                            Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(imageVector = Icons.Default.AttachFile, contentDescription = null, modifier = Modifier.size(16.dp), tint = TreeGray)
                                Spacer(modifier = Modifier.width(8.dp))
                                // The close button next to each name replaces the list with a
                                // filtered copy that drops every entry whose Uri equals this one,
                                // so duplicate picks of the same document all disappear together,
                                // and the new list triggers recomposition.
                                Text(text = name, fontSize = 12.sp, fontFamily = FontFamily.Monospace, color = TreeBlue)
                                // 移除该文件
                                IconButton(onClick = { selectedFilesDelegate.value = selectedFilesDelegate.value.filterNot { it.first == uri } }) {
                                    Icon(imageVector = Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp), tint = TreeGray)
                                }
                            }
                        }
                    }

                    // 显示已选择的录音文件
                    if (audioFileDelegate.value != null && !isRecordingDelegate.value && selectedFilesDelegate.value.isEmpty()) {
                        // The recorded file's name appears only when a recording exists, recording
                        // has stopped and no files are selected; picking any file hides this label
                        // even though the audio file itself stays set.
                        Text("已录制音频: ${audioFileDelegate.value!!.name}", fontSize = 13.sp, color = TreeBlue, modifier = Modifier.padding(top = 8.dp))
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // 按钮区域
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 取消
                    OutlinedButton(
                        onClick = {
                            // 关闭前释放录音器
                            try {
                                // Cancel is disabled while processing. The recorder is released
                                // inside a try block so an exception from release cannot stop the
                                // dismissal, and the holder is then cleared so no later code
                                // touches the released instance.
                                recorderDelegate.value?.release()
                            } catch (_: Exception) {
                            }
                            recorderDelegate.value = null
                            onDismiss()
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !isProcessingDelegate.value
                    ) {
                        Text("取消")
                    }

                    // 上传 （无需导入的资料，上传按钮禁用）
                    Button(
                        onClick = BiographyVoiceSubmitAction(
                            vm, scope, isRecordingDelegate, selectedFilesDelegate, context, audioFileDelegate, isProcessingDelegate,
                            lifeEvents, person, modeDelegate, generateEventsDelegate, onUpdateBiography, onDismiss
                        ),
                        modifier = Modifier.weight(1f),
                        enabled = !isProcessingDelegate.value && (selectedFilesDelegate.value.isNotEmpty() || (audioFileDelegate.value != null && !isRecordingDelegate.value)),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = TreeOrange)
                    ) {
                        // Upload is enabled only when nothing is processing and either at least
                        // one file is chosen or a finished recording exists. For example, one
                        // selected file during recording still enables it, but a recording in
                        // progress with no files does not. Its onClick is a
                        // BiographyVoiceSubmitAction object rebuilt on each recomposition from the
                        // shared holders, the life events, the person, the mode and event flags,
                        // and both callbacks.
                        Text("上传")
                    }
                }
            }
        }
    }
}
