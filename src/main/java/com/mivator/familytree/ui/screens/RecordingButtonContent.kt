package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.f_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import i1.v_2
import l0.k0_2

/**
 * The icon and its content description both follow isRecording, so they switch together.
 */
class RecordingButtonContent(
    private val isRecording: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (readIsRecording(isRecording)) l0.n_2.a() else k0_2.a(),
            contentDescription = if (readIsRecording(isRecording)) "停止录音" else "开始录音",
            modifier = f_2.o(Modifier, 20.dp),
            tint = v_2.e
        )
    }
}
