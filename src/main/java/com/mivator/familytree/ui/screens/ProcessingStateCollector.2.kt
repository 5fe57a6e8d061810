/*
 * Receives each audio-processing state for CaptureAudioProcessor. It updates the progress value,
 * keeps the Success data in the caller's holder, and handles errors on the spot.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

class AudioProcessingStateCollector(
    private val capturedResult: kotlin.jvm.internal.Ref.ObjectRef<AiCaptureData?>,
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>,
    private val isAudioProcessing: MutableState<Boolean>
) : kotlinx.coroutines.flow.FlowCollector<AiProcessingService.ProcessingState> {
    override suspend fun emit(state: AiProcessingService.ProcessingState) {
        when (state) {
            is AiProcessingService.ProcessingState.Processing -> processProgress.value = state.progress
            is AiProcessingService.ProcessingState.Success -> capturedResult.element = state.data
            is AiProcessingService.ProcessingState.Error -> {
                // An Error ends both processing flags here, since CaptureAudioProcessor gets no
                // exception in this case and would otherwise only reset them after collect
                // returns.
                isProcessing.value = false
                isAudioProcessing.value = false
                // A message carrying the INSUFFICIENT_DIAMONDS: marker is parsed into an
                // insufficient-diamonds event, and any other message is shown as it is.
                if (state.message?.contains("INSUFFICIENT_DIAMONDS:") == true) {
                    vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(state.message!!))
                } else {
                    vm.showMessage(state.message)
                }
            }
            else -> {}
        }
    }
}
