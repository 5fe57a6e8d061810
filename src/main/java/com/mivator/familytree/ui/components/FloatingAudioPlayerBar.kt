/*
 * A floating control bar driven by AudioPlayerService's shared playback state. It collects the
 * service's state flow, disappears when nothing is loading, playing or paused, and sends each
 * button press straight to a service call.
 */
package com.mivator.familytree.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.AudioPlayerService

/** The bar over every screen while a biography plays or is paused: pause or resume, replay, stop. */
@Composable
fun FloatingAudioPlayerBar() {
    // Recomposes on every emission of the service's state flow.
    val state by AudioPlayerService.playbackState.collectAsState()
    // Loading counts as active, so the bar shows before any speech is heard.
    if (!state.isPlaying && !state.isPaused && !state.isLoading) return
    Row(
        modifier = Modifier.padding(16.dp).background(Color(0xE64D4036), RoundedCornerShape(24.dp)).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null person name leaves only the suffix, as in " · 正在朗读".
        Text(
            (state.personName ?: "") + if (state.isPaused) " · 已暂停" else " · 正在朗读",
            color = Color.White, fontSize = 14.sp
        )
        // Paused resumes; in every other state, loading included, the button pauses.
        TextButton(onClick = { if (state.isPaused) AudioPlayerService.resume() else AudioPlayerService.pause() }) {
            Text(if (state.isPaused) "继续" else "暂停", color = Color.White)
        }
        // Replay calls restart on the service; the next button calls stop, after which the flags
        // are expected to go false and the bar hides.
        IconButton(onClick = { AudioPlayerService.restart() }, content = ReplayCloseButtonLambdas.`lambda-1`)
        IconButton(onClick = { AudioPlayerService.stop() }, content = ReplayCloseButtonLambdas.`lambda-2`)
    }
}
