/*
 * Runs AI processing on a captured image file in the given mode and suspends until the processing
 * flow finishes, while ProcessingStateCollector writes each emitted state into the shared
 * progress, busy-flag and result holders.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.AiProcessingService
import java.io.File

internal suspend fun CaptureImageProcessor(
    file: File,
    mode: CaptureMode,
    vm: MainViewModel,
    processProgress: MutableFloatState,
    isProcessing: MutableState<Boolean>,
    aiResult: MutableState<AiCaptureData?>
) {
    // Collection ends when the flow completes or the calling coroutine is cancelled, so this must
    // be called from a coroutine.
    AiProcessingService.processImage(file, mode).collect(
        ProcessingStateCollector(vm, processProgress, isProcessing, aiResult)
    )
}
