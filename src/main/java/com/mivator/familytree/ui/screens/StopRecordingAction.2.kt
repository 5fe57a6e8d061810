/*
 * Stops a recording: the recorder is stopped and released, its state is cleared and the flag is
 * lowered before the output file is checked. A non-empty file is handed to onStop at once, while a
 * coroutine copies it to public downloads on the IO dispatcher and then reports the saved path. An
 * empty file shows an error message.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StopRecordingAction(
    private val mediaRecorder: MutableState<MediaRecorder?>,
    private val isRecording: MutableState<Boolean>,
    private val outputFile: MutableState<File?>,
    private val scope: CoroutineScope,
    private val onStop: (File) -> Unit,
    private val vm: MainViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // release runs in finally, so the recorder is freed even when stop throws.
        readMediaRecorder(mediaRecorder)?.apply { try { stop() } catch (e: RuntimeException) { } finally { release() } }
        writeMediaRecorder(mediaRecorder, null)
        writeDialogIsRecording(isRecording, false)
        readOutputFile(outputFile)?.let { file ->
            if (file.exists() && file.length() > 0) {
                // Copy the clip to public storage off the main thread, then report where it went.
                scope.launch {
                    val publicPath = withContext(Dispatchers.IO) {
                        copyAudioToPublicDownloads(context, file)
                    }
                    vm.showMessage("录音已保存至：$publicPath")
                }
                onStop(file)
            } else {
                vm.showMessage("录音文件无效")
            }
        }
    }
}
