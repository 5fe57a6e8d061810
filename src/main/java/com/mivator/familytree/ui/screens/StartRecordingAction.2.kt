/*
 * Wraps the recording start as a no-argument action. Each call passes the context, the view model
 * and the shared file, recorder, recording flag and seconds state to startRecording, which does
 * the work.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import java.io.File

class StartRecordingAction(
    private val context: Context,
    private val vm: MainViewModel,
    private val outputFile: MutableState<File?>,
    private val mediaRecorder: MutableState<MediaRecorder?>,
    private val isRecording: MutableState<Boolean>,
    private val recordingSeconds: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        startRecording(context, vm, outputFile, mediaRecorder, isRecording, recordingSeconds)
    }
}
