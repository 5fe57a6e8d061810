/*
 * Releases the MediaRecorder held in the shared state when the effect is disposed; a null value
 * does nothing.
 */
package com.mivator.familytree.ui.screens

import android.media.MediaRecorder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class RecorderReleaseEffect(private val mediaRecorder: MutableState<MediaRecorder?>) : DisposableEffectResult {
    override fun dispose() {
        mediaRecorder.value?.release()
    }
}
