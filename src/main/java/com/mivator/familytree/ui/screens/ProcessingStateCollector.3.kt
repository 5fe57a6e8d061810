/*
 * Translates each processing state into updates of the capture screen's Compose state. A
 * Processing state moves the progress value, Success stores the result, and Error routes to the
 * view model. Both Success and Error set isProcessing to false, while Processing leaves it
 * unchanged, and any other state is ignored.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Applies each AI processing state to the capture screen's state. */
class ProcessingStateCollector(
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>,
    private val aiResult: MutableState<AiCaptureData?>
) : FlowCollector<AiProcessingService.ProcessingState> {
    override suspend fun emit(value: AiProcessingService.ProcessingState) {
        when (value) {
            is AiProcessingService.ProcessingState.Processing -> {
                processProgress.floatValue = value.progress
            }
            is AiProcessingService.ProcessingState.Success -> {
                isProcessing.value = false
                aiResult.value = value.data
            }
            is AiProcessingService.ProcessingState.Error -> {
                isProcessing.value = false
                // An error whose message starts with the INSUFFICIENT_DIAMONDS: prefix is parsed
                // into structured info and emitted through the view model instead of being shown
                // as text. Any other message goes to showMessage unchanged.
                if (value.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                    vm.emitInsufficientDiamonds(
                        InsufficientDiamondsInfo.parse(value.message)
                    )
                } else {
                    vm.showMessage(value.message)
                }
            }
            else -> {}
        }
    }
}
