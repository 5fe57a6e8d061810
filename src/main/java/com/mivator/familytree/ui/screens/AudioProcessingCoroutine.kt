/*
 * Runs the audio file through AiProcessingService.processAudio and collects each emitted state
 * with ProcessingStateCollector. The collector updates progress, reports error states, and stores
 * any Success data in a Ref that this function also holds. When collection ends, the processing
 * flag is cleared and the captured data is published. Exceptions clear the flag too, and are
 * routed either to the insufficient-diamonds event or to a general failure message.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.AiProcessingService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import java.io.File
import kotlin.jvm.internal.Ref

@Suppress("LocalVariableName")
private suspend fun AudioProcessingCoroutine(
    audioFile: File,
    vm: MainViewModel,
    processProgress: MutableFloatState,
    isProcessing: MutableState<Boolean>,
    aiResult: MutableState<AiCaptureData?>
) {
    // 捕获 Success 状态以获取 data
    val capturedResult = Ref.ObjectRef<AiCaptureData?>()
    try {
        AiProcessingService.processAudio(audioFile).collect(
            ProcessingStateCollector(capturedResult, vm, processProgress, isProcessing)
        )

        // 处理完成，隐藏处理中状态
        isProcessing.value = false

        // aiResult changes only when a Success state was seen, so a run that emits only errors
        // leaves the previous value in place.
        if (capturedResult.element != null) {
            aiResult.value = capturedResult.element
        }
    } catch (e: Exception) {
        isProcessing.value = false
        val msg = e.message
        val isInsufficient = msg != null && msg.contains("INSUFFICIENT_DIAMONDS:")
        if (isInsufficient) {
            val info = InsufficientDiamondsInfo.parse(e.message!!)
            vm.emitInsufficientDiamonds(info)
        } else {
            vm.showMessage("处理失败: ${e.message}")
        }
    }
}
