package com.mivator.familytree.ui.screens

import android.content.Context
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.service.AudioPlayerService
import com.mivator.familytree.service.TtsService
import q0.i1_2

class PlayBiographyAction(
    private val isPlaying: Boolean,
    private val isPaused: Boolean,
    private val context: Context,
    private val livePerson: PersonCard,
    private val biography: String,
    private val hasCachedAudio: i1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        // Order matters: when playing, it stops even if isPaused is also true. TTS is played or
        // generated only when neither flag is set.
        when {
            isPlaying -> AudioPlayerService.stop()
            isPaused -> AudioPlayerService.resume()
            else -> TtsService.playOrGenerateTts(context, livePerson.id, livePerson.name, livePerson.gender, biography)
        }
        // This runs after every branch, including stop and resume, so hasCachedAudio becomes true
        // in all three cases.
        PersonDetailLambdas.invokeLambda4(hasCachedAudio, true)

    }

}
