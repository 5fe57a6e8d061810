/*
 * Stops and releases the active recorder and clears the recording flag. If a recording file is
 * known, it then copies that file on the IO dispatcher and shows the returned display name through
 * the view model.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.media.MediaRecorder
import android.util.Log
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StopRecordingAction(
    private val recorderDelegate: MutableState<MediaRecorder?>,
    private val isRecordingDelegate: MutableState<Boolean>,
    private val audioFileDelegate: MutableState<File?>,
    private val scope: CoroutineScope,
    private val vm: MainViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        try {
            recorderDelegate.value?.apply {
                // Release and clearing of the state run even when stop throws. The exception then
                // reaches the outer catch, which logs it, clears the flag and skips the copy.
                try {
                    stop()
                } finally {
                    release()
                    recorderDelegate.value = null
                }
            }
            recorderDelegate.value = null
            isRecordingDelegate.value = false

            val file = audioFileDelegate.value

            file?.let {
                // The copy runs in the given scope so the caller isn't blocked, and the message
                // appears only after it finishes.
                scope.launch {
                    val displayName = withContext(Dispatchers.IO) {
                        copyAudioToPublicDownloads(context, it)
                    }
                    vm.showMessage("录音已保存至：$displayName")
                }
            }
        } catch (e: Exception) {
            Log.e("BioDialog", "Stop error", e)
            isRecordingDelegate.value = false
        }
    }
}
