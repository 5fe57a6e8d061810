/*
 * Draws the voice-recording dialog and drives a MediaRecorder whose state lives in MutableStates
 * owned by the caller. isRecording switches the UI between idle and recording, mediaRecorder holds
 * the live recorder, outputFile holds the take being written, and recordingSeconds holds the
 * elapsed time that is shown. startRecording creates the file and recorder and sets those states.
 * The finish button stops the recorder, releases it, caches the file on scope and passes the
 * result to onStop. The cancel button stops and releases the recorder without calling onStop, then
 * calls onDismiss. This class only resets recordingSeconds to 0 and never increments it.
 */
package com.mivator.familytree.ui.screens

import android.media.MediaRecorder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import kotlinx.coroutines.launch
import java.io.File

/**
 * 录音 Dialog 内容
 */
internal class RecordingDialogContent(
    private val maxSeconds: Int,
    private val onDismiss: () -> Unit,
    private val isRecording: MutableState<Boolean>,
    private val recordingSeconds: MutableState<Int>,
    private val mediaRecorder: MutableState<MediaRecorder?>,
    private val outputFile: MutableState<File?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onStop: (File) -> Unit,
    private val vm: MainViewModel,
    private val context: android.content.Context,
    private val autoStart: MutableState<Boolean>,
) {
    /**
     * Reads of isRecording and recordingSeconds make this recompose whenever the caller or the
     * handlers below change them.
     */
    @Composable
    operator fun invoke() {
        // Keyed on Unit, so it runs once each time the dialog enters composition. Clearing
        // autoStart before starting keeps a later re-entry from starting a second take.
        LaunchedEffect(Unit) {
            if (autoStart.value) {
                autoStart.value = false
                startRecording()
            }
        }
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 状态指示
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(
                        if (isRecording.value) Color(0xFFFBEAEA) else Color(0xFFF5EBE1),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Mic,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = if (isRecording.value) Color(0xFFD32F2F) else Color(0xFF6A5040)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 时间显示
            val minutes = recordingSeconds.value / 60
            // Splits the total seconds for the mm:ss display, e.g. 125 seconds gives 2 and 5,
            // shown as 02:05.
            val seconds = recordingSeconds.value % 60
            Text(
                "%02d:%02d".format(minutes, seconds),
                color = Color(0xFF4D4036),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            if (isRecording.value) {
                Text("正在录音...", color = Color(0xFFD32F2F), fontSize = 14.sp)
            } else {
                Text("点击下方按钮开始录音", color = Color(0xFF8A7F7A), fontSize = 14.sp)
            }
            // Integer division shows whole minutes, so a maxSeconds of 90 reads as 1 minute. In
            // this class maxSeconds is used only for this label.
            Text("最大录音时长：${maxSeconds / 60}分钟", color = Color(0xFF9E8E7E), fontSize = 12.sp)

            Spacer(modifier = Modifier.height(24.dp))

            // 操作按钮
            if (isRecording.value) {
                Button(
                    onClick = {
                        // 停止录音
                        try {
                            // stop() can throw, for example when almost nothing was recorded. The
                            // finally block still releases the recorder and clears the reference
                            // before the exception reaches the outer catch.
                            mediaRecorder.value?.apply {
                                try {
                                    stop()
                                } finally {
                                    release()
                                    mediaRecorder.value = null
                                }
                            }
                            mediaRecorder.value = null
                            isRecording.value = false
                            // The take is handed on only when outputFile is set. Without a file a
                            // message is shown and onStop is not called.
                            outputFile.value?.let { file ->
                                scope.launch {
                                    // Caching runs in a coroutine on scope, so the click handler
                                    // returns at once. Every outcome ends in onStop: it gets the
                                    // cached copy when cacheAudio returns a path, and the raw take
                                    // in cacheDir/audio when cacheAudio returns null or throws.
                                    try {
                                        val savedPath = MediaCacheManager.cacheAudio(
                                            context = context,
                                            sourceFile = file,
                                            personId = 0L // 不关联人物
                                        )
                                        if (savedPath != null) {
                                            onStop(java.io.File(savedPath))
                                        } else {
                                            // 缓存失败，直接用原文件
                                            onStop(file)
                                        }
                                    } catch (e: Exception) {
                                        vm.showMessage("录音缓存失败: ${e.message}")
                                        onStop(file)
                                    }
                                }
                            } ?: run {
                                vm.showMessage("录音文件创建失败")
                            }
                        } catch (e: Exception) {
                            // Reached when stop() or the code before the launch threw. The
                            // recorder was already released by the inner finally, so only the flag
                            // is reset, and onStop is not called for this take.
                            vm.showMessage("录音失败: ${e.message}")
                            isRecording.value = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                ) { Text("完成录音") }
            } else {
                Button(
                    onClick = { startRecording() },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
                ) { Text("开始录音") }
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Cancel discards the take. onStop is never called, and the file written so far is not
            // deleted here.
            TextButton(
                onClick = {
                    if (isRecording.value) {
                        mediaRecorder.value?.apply {
                            try {
                                stop()
                            } catch (e: RuntimeException) {
                                // 录音过短时 stop() 会抛异常，取消时忽略
                            } finally {
                                release()
                            }
                        }
                        // Cleared outside apply, so the reference is null after cancel whether or
                        // not a recorder was stored.
                        mediaRecorder.value = null
                        isRecording.value = false
                    }
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("取消") }
        }
    }

    /**
     * Starts a take into a new file under cacheDir/audio. The start button runs this, and so does
     * the dialog itself when it was opened with autoStart set.
     */
    private fun startRecording() {
        // Any failure, from creating the directory through start(), ends in the message below.
        // isRecording and mediaRecorder stay as they were, so the start button remains shown.
        try {
            val dir = File(context.cacheDir, "audio")
            if (!dir.exists()) dir.mkdirs()
            // The millisecond timestamp gives each take its own name of the form
            // record_<millis>.m4a, so takes do not overwrite each other.
            val file = File(dir, "record_${System.currentTimeMillis()}.m4a")
            // Set before the recorder exists, so outputFile already points at this file even when
            // starting fails below.
            outputFile.value = file

            // The no-argument constructor is deprecated on newer API levels, hence the
            // suppression.
            @Suppress("DEPRECATION")
            val recorder = MediaRecorder()
            try {
            // MediaRecorder needs this order: audio source, then output format, then encoder
            // settings and output file, then prepare() and start(). Calling the setters out of
            // order throws IllegalStateException.
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Records 44.1 kHz AAC at 128 kbps into an MPEG-4 container, which matches the
                // .m4a name.
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(128000)
                setOutputFile(file.absolutePath)
                prepare()
            }
            recorder.start()
            } catch (e: Exception) {
                // Releases the native recorder on any setup or start failure, then rethrows so the
                // outer catch shows the message.
                recorder.release()
                throw e
            }
            // The states are published only after start() succeeds. recordingSeconds is reset so
            // each take's display begins at 00:00.
            mediaRecorder.value = recorder
            isRecording.value = true
            recordingSeconds.value = 0
        } catch (e: Exception) {
            vm.showMessage("录音启动失败: ${e.message}")
        }
    }
}
