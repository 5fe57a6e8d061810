/*
 * Starts AI processing of one captured file in the given mode and feeds every emitted state to a
 * ProcessingStateCollector. That collector writes progress, completion and the result into the
 * shared Compose states passed in here. run suspends until the flow completes, so callers must
 * invoke it from a coroutine.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.AiProcessingService
import java.io.File
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Runs AI processing on a captured image and collects its states. */
class ProcessImageCoroutine(
    private val file: File,
    private val mode: CaptureMode,
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>,
    private val aiResult: MutableState<AiCaptureData?>
) {
    suspend fun run() {
        AiProcessingService.processImage(file, mode)
            .collect(
                ProcessingStateCollector(vm, processProgress, isProcessing, aiResult)
            )
    }
}
