/*
 * Maps each processing state to a UI side effect. Processing writes its progress into the shared
 * float state. Success stores its data in the caller's Ref; the caller reads that Ref after
 * collection completes, so nothing is published here. Error clears the processing flag and reports
 * the message through the view model.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class ProcessingStateCollector(
    private val capturedResult: Ref.ObjectRef<AiCaptureData?>,
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>
) : FlowCollector<AiProcessingService.ProcessingState> {
    override suspend fun emit(value: AiProcessingService.ProcessingState) {
        when (value) {
            is AiProcessingService.ProcessingState.Processing -> {
                processProgress.floatValue = value.progress
            }
            is AiProcessingService.ProcessingState.Success -> {
                capturedResult.element = value.data
            }
            is AiProcessingService.ProcessingState.Error -> {
                isProcessing.value = false
                val errorMessage = value.message
                // A message that contains the INSUFFICIENT_DIAMONDS: marker is parsed into
                // structured info for the view model's dedicated event. Every other message is
                // shown as it is.
                if (errorMessage.contains("INSUFFICIENT_DIAMONDS:")) {
                    // 🪫 余额不足
                    val info = InsufficientDiamondsInfo.parse(errorMessage)
                    vm.emitInsufficientDiamonds(info)
                } else {
                    vm.showMessage(errorMessage)
                }
            }
        }
    }
}
