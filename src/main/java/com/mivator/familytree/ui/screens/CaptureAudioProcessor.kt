/*
 * Turns a recorded audio file into capture data and updates the screen state the caller passes in.
 * With no earlier result it collects the full processing flow through
 * AudioProcessingStateCollector, which reports progress and keeps the Success data in a shared
 * holder. With an earlier result the audio is merged into it instead. Failures end both processing
 * flags and go to the view model as a message or an insufficient-diamonds event.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import com.mivator.familytree.service.qwen.QwenClient
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

suspend fun CaptureAudioProcessor(
    audioFile: File,
    vm: MainViewModel,
    aiResult: MutableState<AiCaptureData?>,
    processProgress: MutableFloatState,
    isProcessing: MutableState<Boolean>,
    isAudioProcessing: MutableState<Boolean>,
    currentFollowupQuestion: MutableState<String?>
) {
    try {
        val existing = aiResult.value
        // An existing result is updated in place rather than replaced, so later recordings add to
        // what earlier ones captured.
        val result = if (existing != null) {
            QwenClient.incrementalUpdate(audioFile, existing)
        } else {
            // The collector writes the Success data into this holder, and it is read once collect
            // returns.
            val capturedResult = Ref.ObjectRef<AiCaptureData?>()
            AiProcessingService.processAudio(
                audioFile
            ).collect(AudioProcessingStateCollector(capturedResult, vm, processProgress, isProcessing, isAudioProcessing))
            // Stays null if the flow emitted no Success, for example after an Error that the
            // collector has already reported.
            capturedResult.element
        }
        isProcessing.value = false
        isAudioProcessing.value = false
        currentFollowupQuestion.value = null
        // A null result leaves the earlier capture on screen instead of clearing it.
        if (result != null) aiResult.value = result
    } catch (e: Exception) {
        // The flags are cleared before cancellation is rethrown, so a cancelled job does not leave
        // the screen stuck in a processing state.
        isProcessing.value = false
        isAudioProcessing.value = false
        if (e is CancellationException) throw e
        if (e.message?.contains("INSUFFICIENT_DIAMONDS:") == true) {
            vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(e.message!!))
        } else {
            vm.showMessage("处理失败: ${e.message}")
        }
    }
}
