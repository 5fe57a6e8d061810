/*
 * Click handler for the biography audio control. It stops playback when playing, resumes it when
 * paused, and otherwise asks TtsService to play or generate speech for the person's biography.
 * Whichever branch runs, hasCachedAudio is then set to true.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.service.AudioPlayerService
import com.mivator.familytree.service.TtsService
import androidx.compose.runtime.MutableState

class PlayBiographyAction(
    private val isPlaying: Boolean,
    private val isPaused: Boolean,
    private val context: Context,
    private val livePerson: PersonCard,
    private val biography: String,
    private val hasCachedAudio: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        // isPlaying is checked first, so when both flags are true, stop wins. TtsService is
        // reached only when both flags are false, and it receives livePerson's id, name and gender
        // along with biography.
        when {
            isPlaying -> AudioPlayerService.stop()
            isPaused -> AudioPlayerService.resume()
            else -> TtsService.playOrGenerateTts(context, livePerson.id, livePerson.name, livePerson.gender, biography)
        }
        hasCachedAudio.value = true

    }

}
