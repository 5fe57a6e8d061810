/*
 * Wraps QwenClient audio and image analysis in cold flows that report progress and then a result.
 * Each flow starts only when collected. It emits Processing(0.1), waits 500 ms, emits
 * Processing(0.3), runs the client call on the IO dispatcher, then emits Processing(0.9) and
 * Success with the returned data. An exception from the delay or the client call instead ends the
 * flow with Error.
 */
package com.mivator.familytree.service

import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.service.qwen.QwenClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * AI处理服务
 * 
 * 封装千问 API 调用，支持语音识别和 OCR
 */
object AiProcessingService {
    
    /**
     * AI 处理状态
     */
    sealed class ProcessingState {
        /**
         * Neither flow in this object emits Idle.
         */
        object Idle : ProcessingState()
        data class Processing(val progress: Float) : ProcessingState()
        data class Success(val data: AiCaptureData) : ProcessingState()
        data class Error(val message: String) : ProcessingState()
    }
    
    /**
     * 处理语音文件
     * 
     * @param audioFile 音频文件
     * @return 处理状态流
     */
    fun processAudio(audioFile: File): Flow<ProcessingState> = flow {
        emit(ProcessingState.Processing(0.1f))
        
        try {
            delay(500)
            emit(ProcessingState.Processing(0.3f))
            
            // 调用千问 API
            val data = withContext(Dispatchers.IO) {
                // Running on Dispatchers.IO keeps the blocking file and network work off the
                // collector's dispatcher.
                QwenClient.analyzeAudio(audioFile)
            }
            emit(ProcessingState.Processing(0.9f))
            
            emit(ProcessingState.Success(data))
            
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to a fixed message when the exception has none, so Error always carries
            // non-null text.
            emit(ProcessingState.Error(e.message ?: "未知错误"))
        }
    }
    
    /**
     * 处理图片文件
     * 
     * @param imageFile 图片文件
     * @param mode 采集模式
     * @return 处理状态流
     */
    fun processImage(imageFile: File, mode: CaptureMode = CaptureMode.FAMILY_TREE): Flow<ProcessingState> = flow {
        emit(ProcessingState.Processing(0.1f))
        
        try {
            delay(500)
            emit(ProcessingState.Processing(0.3f))
            
            // 根据模式调用不同的 API
            val data = withContext(Dispatchers.IO) {
                // PERSON_INFO and BATCH_PERSON_INFO both use person-info analysis,
                // AUDIO_PERSON_INFO sends the file to analyzeAudio, and FAMILY_TREE or any other
                // mode uses family-tree analysis.
                when (mode) {
                    CaptureMode.PERSON_INFO -> QwenClient.analyzePersonInfoImage(imageFile)
                    CaptureMode.FAMILY_TREE -> QwenClient.analyzeFamilyTreeImage(imageFile)
                    CaptureMode.BATCH_PERSON_INFO -> QwenClient.analyzePersonInfoImage(imageFile)
                    CaptureMode.AUDIO_PERSON_INFO -> QwenClient.analyzeAudio(imageFile)
                    else -> QwenClient.analyzeFamilyTreeImage(imageFile)
                }
            }
            emit(ProcessingState.Processing(0.9f))
            
            emit(ProcessingState.Success(data))
            
        } catch (e: Exception) {
            e.printStackTrace()
            emit(ProcessingState.Error(e.message ?: "未知错误"))
        }
    }
}
