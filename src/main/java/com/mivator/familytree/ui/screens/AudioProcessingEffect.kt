/*
 * Runs AI processing on a single audio file and feeds every emitted state into the caller's
 * Compose state through AiProcessingCollector. The instance keeps its file and state holders, so
 * each call starts a new processing run on that file.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import java.io.File

@Suppress("LongParameterList")
/** 对音频文件执行 AI 处理并收集处理状态 */
internal class AudioProcessingEffect(
    private val file: File,
    private val vm: MainViewModel,
    private val processProgress: MutableFloatState,
    private val isProcessing: MutableState<Boolean>,
    private val isAudioProcessing: MutableState<Boolean>,
    private val aiResult: MutableState<AiCaptureData?>,
) {
    suspend operator fun invoke() {
        // The collect call suspends until the returned flow finishes, and one collector applies
        // every emitted state in order.
        val result = AiProcessingService.processAudio(file)
        result.collect(
            AiProcessingCollector(
                vm = vm,
                processProgress = processProgress,
                isProcessing = isProcessing,
                isAudioProcessing = isAudioProcessing,
                aiResult = aiResult
            )
        )
    }
}
