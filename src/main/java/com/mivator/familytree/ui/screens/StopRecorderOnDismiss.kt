/*
 * As a Function0, it can be passed directly as a dismiss callback; it shuts down any recorder
 * first, then dismisses.
 */
package com.mivator.familytree.ui.screens

import android.media.MediaRecorder
import androidx.compose.runtime.MutableState

/**
 * 停止并释放录音器（忽略异常），然后关闭对话框。
 */
internal class StopRecorderOnDismiss(
    private val onDismiss: () -> Unit,

    private val recorderDelegate: MutableState<MediaRecorder?>
) : Function0<Unit> {
    override fun invoke() {
        try {
            // With no recorder, nothing happens here.
            recorderDelegate.value?.apply {
                try {
                    stop()
                } finally {
                    // release runs even if stop throws, and the outer catch swallows that error so
                    // onDismiss is still reached.
                    release()
                }
            }
        } catch (e: Exception) {
        }
        onDismiss()
    }
}
