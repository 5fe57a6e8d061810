/*
 * Toggles voice questions to the guardian and does nothing while the typing flag is set. Both
 * branches need no sync in progress and a logged-in user; otherwise the user gets a message or is
 * sent to login. Stopping tears down the shared recorder and, if a clip exists, charges diamonds
 * and sends the clip with the family id. Starting creates a timestamped m4a file under the app's
 * music directory and prepares an AAC recorder. The recorder is published and the flag raised only
 * once it has started.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.media.MediaRecorder
import android.os.Environment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.User
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.billing.BillingStrategy
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import java.io.File

// Tapping while recording stops and sends the clip; otherwise a new recording starts.
class ToggleRecordingAction(
    private val vm: MainViewModel,
    private val onNavigateToLogin: (String) -> Unit,
    private val context: Context,
    private val isTyping: State<Boolean>,
    private val isRecording: MutableState<Boolean>,
    private val recorder: MutableState<MediaRecorder?>,
    private val isSyncing: State<Boolean>,
    private val isLoggedIn: State<User?>,
    private val audioFile: MutableState<File?>,
    private val currentFamilyId: String
) : () -> Unit {
    override fun invoke() {
        if (!readIsTyping(isTyping)) {
            // The recording flag picks the branch, and each branch writes it together with the
            // recorder state so the two stay in step.
            if (readIsRecording(isRecording)) {
                readRecorder(recorder)?.apply {
                    try {
                        stop()
                    } catch (e: RuntimeException) {
                        // No valid audio was captured, so there is no clip to send.
                        writeAudioFile(audioFile, null)
                    } finally {
                        release()
                    }
                }
                writeRecorder(recorder, null)
                writeIsRecording(isRecording, false)
                // The sync check comes after teardown, so a tap during a sync still ends the
                // recording. Only the send is skipped, and the file state is left as is.
                if (!readIsSyncing(isSyncing)) {
                    val currentUser = readLoggedInUser(isLoggedIn)
                    if (currentUser == null) {
                        onNavigateToLogin("请先登录后再使用守护者语音对话功能")
                    } else {
                        // A null file, as after a failed stop, means nothing is charged or sent.
                        readAudioFile(audioFile)?.let { audio ->
                            vm.deductDiamonds(BillingStrategy.GuardianVoice) { result ->
                                when (result) {
                                    is BillingResult.Success -> vm.askGuardianWithAudio(audio, currentFamilyId)
                                    is BillingResult.Error -> {
                                        if (result.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                                            vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(result.message))
                                        } else {
                                            vm.showMessage(result.message)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                } else {
                    vm.showMessage("正在同步数据中，请稍后再试")
                }
            } else {
                if (!readIsSyncing(isSyncing)) {
                    val currentUser = readLoggedInUser(isLoggedIn)
                    if (currentUser == null) {
                        onNavigateToLogin("请先登录后再使用守护者语音对话功能")
                    } else {
                        try {
                            // The millisecond timestamp gives each clip its own name, for example
                            // voice_1700000000000.m4a.
                            val voiceDir = File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "FamilyArchiveVoice")
                            if (!voiceDir.exists()) voiceDir.mkdirs()
                            val file = File(
                                voiceDir,
                                "voice_${System.currentTimeMillis()}.m4a"
                            )
                            writeAudioFile(audioFile, file)
                            val mr = MediaRecorder()
                            try {
                                mr.apply {
                                // MediaRecorder needs this order: source, format, encoder settings
                                // and output file before prepare, then start.
                                setAudioSource(MediaRecorder.AudioSource.MIC)
                                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                                setAudioEncodingBitRate(128000)
                                setAudioSamplingRate(16000)
                                setOutputFile(file.absolutePath)
                                prepare()
                                start()
                                }
                            } catch (e: Exception) {
                                // The half-built recorder is released before rethrowing, so a
                                // failed prepare or start holds no native recorder; the outer
                                // catch then reports the error.
                                mr.release()
                                throw e
                            }
                            // Only a recorder that has started is stored and flagged, so the stop
                            // branch never gets one that failed to start.
                            writeRecorder(recorder, mr)
                            writeIsRecording(isRecording, true)
                        } catch (e: Exception) {
                            vm.showMessage("录音启动失败: ${e.message}")
                        }
                    }
                } else {
                    vm.showMessage("正在同步数据中，请稍后再试")
                }
            }
        }
    }
}
