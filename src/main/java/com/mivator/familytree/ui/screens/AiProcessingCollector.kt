/*
 * Applies each state from the AI processing flow to shared Compose state holders and the view
 * model. Processing updates only the progress value. Success clears both processing flags and
 * publishes the result. Error clears the same flags and reports either insufficient-diamonds
 * details or the plain message. The MutableState objects are owned by the creator and shared with
 * any UI reading them.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.flow.FlowCollector

@Suppress("LongParameterList")
internal class AiProcessingCollector(
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>,
    private val isAudioProcessing: MutableState<Boolean>,
    private val aiResult: MutableState<AiCaptureData?>,
) : FlowCollector<AiProcessingService.ProcessingState> {
    override suspend fun emit(state: AiProcessingService.ProcessingState) {
        // Any state type other than Processing, Success or Error falls to the empty else branch
        // and changes nothing.
        when (state) {
            is AiProcessingService.ProcessingState.Processing -> {
                processProgress.floatValue = state.progress
            }
            is AiProcessingService.ProcessingState.Success -> {
                // Both flags are cleared on Success and on Error, so the UI leaves its busy state
                // whichever way processing ends.
                isProcessing.value = false
                isAudioProcessing.value = false
                aiResult.value = state.data
            }
            is AiProcessingService.ProcessingState.Error -> {
                isProcessing.value = false
                isAudioProcessing.value = false
                // The full message, prefix included, is handed to InsufficientDiamondsInfo.parse,
                // and vm.showMessage is skipped for this case.
                if (state.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                    vm.emitInsufficientDiamonds(
                        InsufficientDiamondsInfo.parse(state.message)
                    )
                } else {
                    vm.showMessage(state.message)
                }
            }
            else -> {}
        }
    }
}
