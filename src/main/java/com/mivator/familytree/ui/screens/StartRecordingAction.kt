/*
 * Starts a microphone recording into a new app-specific file once the RECORD_AUDIO permission is
 * granted. It publishes the file, the recorder and the recording flag through shared states, which
 * StopRecordingAction later reads. Failures are reported through the view model's message rather
 * than thrown.
 */
package com.mivator.familytree.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.mivator.familytree.MainViewModel
import java.io.File

internal class StartRecordingAction(
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val vm: MainViewModel,
    private val audioFileDelegate: MutableState<File?>,
    private val selectedFilesDelegate: MutableState<List<Pair<Uri, String>>>,
    private val recorderDelegate: MutableState<MediaRecorder?>,
    private val isRecordingDelegate: MutableState<Boolean>,
    private val recordingSecondsDelegate: MutableIntState
) : () -> Unit {

    override fun invoke() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without permission, the action only requests it and returns, so no file or recorder
            // is created on this call.
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        try {
            val musicDir = File(
                context.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                "FamilyArchiveVoice"
            )
            if (!musicDir.exists()) musicDir.mkdirs()
            // Names are unique per start time, in the form bio_voice_<millis>.m4a.
            val file = File(musicDir, "bio_voice_${System.currentTimeMillis()}.m4a")
            audioFileDelegate.value = file

            // Previously picked files are cleared as soon as a recording is about to start.
            selectedFilesDelegate.value = emptyList()

            // From API 31 (S) onward, the recorder is built with the context; older versions use
            // the deprecated no-argument constructor.
            val recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder())
            recorderDelegate.value = try { recorder.apply {
                // MediaRecorder requires this order: source, then output format, then encoder and
                // output file, then prepare before start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(16000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            } } catch (e: Exception) {
                // A recorder that failed to configure or start is released before the error is
                // rethrown to the outer catch. The file state and cleared selection set above are
                // left as they are.
                recorder.release()
                throw e
            }

            isRecordingDelegate.value = true
            // The flag and the counter reset only happen after start has succeeded.
            recordingSecondsDelegate.intValue = 0
        } catch (e: Exception) {
            vm.showMessage("录音启动失败: ${e.message}")
        }
    }
}
