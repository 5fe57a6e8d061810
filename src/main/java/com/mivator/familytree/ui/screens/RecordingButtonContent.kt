/*
 * Draws the recording button's icon from the shared recording flag. While recording it shows a
 * stop icon with a matching description, and otherwise a microphone; both are white and 20 dp.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

class RecordingButtonContent(
    private val isRecording: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (readIsRecording(isRecording)) Icons.Default.Stop else Icons.Default.Mic,
            contentDescription = if (readIsRecording(isRecording)) "停止录音" else "开始录音",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
