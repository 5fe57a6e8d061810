/*
 * Runs a foreground service that sends a list of image URIs to an AI person-recognition call one
 * image at a time and publishes progress, results and errors through StateFlows in the companion
 * object. Callers start and stop it through the companion helpers, and UI code observes the flows
 * without binding. startBatchProcessing first copies each URI to a cache file. A coroutine then
 * loops over the files while a child ticker job drives the notification percentage. The results
 * are finally stored, completion is announced, and the service stops itself after a delay.
 */
package com.mivator.familytree.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log

import androidx.core.content.ContextCompat

import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.AnalysisResult
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.service.qwen.QwenClient

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 批量采集Service
 */
class BatchCaptureService : Service() {

    /**
     * IO dispatcher because the loop does file copying and network calls; SupervisorJob keeps one
     * failed child from cancelling the scope, and onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        const val ACTION_START_BATCH = "com.mivator.familytree.START_BATCH"
        const val ACTION_STOP_BATCH = "com.mivator.familytree.STOP_BATCH"
        const val ACTION_BATCH_COMPLETE = "com.mivator.familytree.BATCH_COMPLETE"

        const val EXTRA_URIS = "uris"
        const val EXTRA_FAMILY_ID = "family_id"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_RESULTS = "results"

        // Companion-level flows outlive any single service instance, so observers keep the last
        // progress, results and error after the service stops; null progress means no batch is
        // shown.
        private val _progress = MutableStateFlow<AiNotificationManager.BatchProgress?>(null)
        val progress: StateFlow<AiNotificationManager.BatchProgress?> = _progress

        private val _isProcessing = MutableStateFlow(false)
        val isProcessing: StateFlow<Boolean> = _isProcessing

        // 批量采集结果
        private val _results = MutableStateFlow<List<AiCaptureData>>(emptyList())
        val results: StateFlow<List<AiCaptureData>> = _results

        // 资源不足错误 - 用于通知用户
        private val _insufficientDiamondsError = MutableStateFlow<String?>(null)
        // Holds the full exception message whose text contains the INSUFFICIENT_DIAMONDS: prefix,
        // until clearInsufficientDiamondsError resets it.
        val insufficientDiamondsError: StateFlow<String?> = _insufficientDiamondsError

        // 清除错误
        fun clearInsufficientDiamondsError() {
            _insufficientDiamondsError.value = null
        }

        // 清除结果
        fun clearResults() {
            _results.value = emptyList()
        }

        /**
         * 启动批量采集
         */
        fun startBatchCapture(context: Context, uris: List<Uri>, familyId: String, userId: String? = null) {
            // Uses startForegroundService, so the service must call startForeground soon after;
            // startBatchProcessing does that before launching work.
            val intent = Intent(context, BatchCaptureService::class.java).apply {
                action = ACTION_START_BATCH
                putParcelableArrayListExtra(EXTRA_URIS, ArrayList(uris))
                putExtra(EXTRA_FAMILY_ID, familyId)
                putExtra(EXTRA_USER_ID, userId)
            }
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * 停止批量采集
         */
        fun stopBatchCapture(context: Context) {
            // Plain startService is enough here because the stop path never enters the foreground.
            val intent = Intent(context, BatchCaptureService::class.java).apply {
                action = ACTION_STOP_BATCH
            }
            context.startService(intent)
        }
    }

    /**
     * Started-only service; binding is refused.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before startForeground posts its notification.
        AiNotificationManager.createChannel()
        Log.d("BatchCaptureService", "Service created")
    }

    /**
     * Volatile because it is written on the main thread in onStartCommand and stopBatchProcessing,
     * and by the IO coroutine.
     */
    @Volatile
    private var isRunning = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("BatchCaptureService", "onStartCommand: action=${intent?.action}")
        // A null intent or unknown action does nothing.
        when (intent?.action) {
            ACTION_START_BATCH -> {
                val uris = intent.getParcelableArrayListExtra<Uri>(EXTRA_URIS) ?: emptyList()
                // A missing family id becomes an empty string; a missing user id stays null and
                // goes to the recognition call as is.
                val familyId = intent.getStringExtra(EXTRA_FAMILY_ID) ?: ""
                val userId = intent.getStringExtra(EXTRA_USER_ID)
                Log.d("BatchCaptureService", "Starting batch: ${uris.size} images, familyId=$familyId, userId=$userId")
                startBatchProcessing(uris, familyId, userId)
            }
            ACTION_STOP_BATCH -> {
                stopBatchProcessing()
            }
        }
        // If the process is killed, the service is not recreated and the batch is not resumed.
        return START_NOT_STICKY
    }

    private fun startBatchProcessing(uris: List<Uri>, familyId: String, userId: String?) {
        Log.d("BatchCaptureService", "startBatchProcessing: isRunning=$isRunning, uris=${uris.size}")
        // Only one batch runs per service instance; a second start request while one runs is
        // ignored.
        if (isRunning) {
            Log.w("BatchCaptureService", "Already running, skipping")
            return
        }
        isRunning = true
        _isProcessing.value = true
        // Results from the previous batch are cleared so observers never mix two batches.
        _results.value = emptyList()

        // 启动前台服务
        val notification = AiNotificationManager.buildForegroundNotification("批量采集", "正在准备处理...")
        startForeground(AiNotificationManager.NOTIFICATION_ID_BATCH_CAPTURE, notification)
        Log.d("BatchCaptureService", "Foreground service started")

        serviceScope.launch {
            try {
                // This first state uses uris.size as total; the per-image states below use
                // imageFiles.size, which is smaller when some copies failed.
                _progress.value = AiNotificationManager.BatchProgress(
                    total = uris.size,
                    current = 0,
                    currentFileName = "准备中...",
                    status = "进行中"
                )

                // 1. 复制文件到临时目录（每次采集用唯一文件名避免覆盖）
                val imageFiles = uris.mapNotNull { uri ->
                    copyUriToTempFile(uri)
                }
                // Reaching the outer catch here marks every URI as failed and shows the failure
                // notification.
                if (imageFiles.isEmpty()) {
                    throw Exception("无法读取任何图片文件")
                }

                var successCount = 0
                // URIs that could not be copied count as failures up front, e.g. 5 URIs with 1
                // unreadable start at failCount 1.
                var failCount = uris.size - imageFiles.size
                val successResults = mutableListOf<AiCaptureData>()

                // 2. 启动进度监控（模拟进度）
                var fakeProgress = 0
                // Ticker that runs every 500 ms and raises fakeProgress by 1 toward the target
                // plus 5, capped at 99, so the bar moves while a slow call is pending. Example: 4
                // files with current 2 gives target 50, so it climbs to at most 55.
                val progressJob = launch {
                    while (isActive) {
                        val currentProgress = _progress.value
                        if (currentProgress != null && !currentProgress.isComplete) {
                            // 根据当前处理的图片计算模拟进度
                            val targetProgress = (currentProgress.current.toFloat() / imageFiles.size.coerceAtLeast(1) * 100).toInt()
                            if (fakeProgress < targetProgress + 5 && fakeProgress < 99) {
                                fakeProgress++
                                AiNotificationManager.showProgress(
                                    AiNotificationManager.NOTIFICATION_ID_BATCH_CAPTURE,
                                    "批量采集人物信息",
                                    currentProgress,
                                    fakeProgress
                                )
                            }
                        }
                        delay(500)
                    }
                }

                // 3. 逐一调用AI识别每张图片
                for (i in imageFiles.indices) {
                    val file = imageFiles[i]
                    // current is i+1 before the call, so progress counts the image being started,
                    // not the ones finished.
                    _progress.value = AiNotificationManager.BatchProgress(
                        total = imageFiles.size,
                        current = i + 1,
                        currentFileName = "AI识别中...",
                        status = "采集中",
                        errorCount = failCount,
                        successCount = successCount
                    )

                    try {
                        // 调用单张图片识别API
                        val aiCaptureData = QwenClient.analyzePersonInfoImage(file, userId)

                        // 未识别到人物时跳过，不计入成功或失败
                        if (aiCaptureData.analysisResult?.persons.isNullOrEmpty()) {
                            // Images with no persons change neither counter, so successCount plus
                            // failCount can be less than total.
                            continue
                        }

                        // The isNullOrEmpty check above guarantees a non-null, non-empty list
                        // here.
                        val persons = aiCaptureData.analysisResult!!.persons

                        // 如果一张照片识别出多个人，拆分为独立记录
                        if (persons.size > 1) {
                            Log.d("BatchCapture", "第${i + 1}张识别到${persons.size}人，拆分为独立记录")

                            persons.forEach { person ->
                                val individualResult = AiCaptureData(
                                    avatar = file.absolutePath,
                                    remarks = aiCaptureData.remarks,
                                    captureMode = CaptureMode.BATCH_PERSON_INFO,
                                    metadata = aiCaptureData.metadata,
                                    analysisResult = AnalysisResult(
                                        persons = listOf(person),
                                        relations = aiCaptureData.analysisResult!!.relations.filter {
                                            it.person1 == person.name || it.person2 == person.name
                                        },
                                        events = aiCaptureData.analysisResult!!.events,
                                        familyTitle = aiCaptureData.analysisResult!!.familyTitle,
                                        maxGeneration = aiCaptureData.analysisResult!!.maxGeneration
                                    )
                                )
                                successResults.add(individualResult)
                            }
                        } else {
                            // 只有一个人，直接添加
                            val individualResult = aiCaptureData.copy(
                                avatar = file.absolutePath,
                                captureMode = CaptureMode.BATCH_PERSON_INFO
                            )
                            successResults.add(individualResult)
                        }

                        // Counts images, not persons; a three-person photo adds 1 here but 3
                        // records.
                        successCount++

                    } catch (e: Exception) {
                        // Cancellation must propagate so that scope cancellation ends the loop
                        // instead of being counted as a failed image.
                        if (e is CancellationException) throw e
                        Log.e("BatchCaptureService", "第${i + 1}张处理失败", e)
                        // 检查是否是资源不足错误
                        if (e.message?.contains("INSUFFICIENT_DIAMONDS:") == true) {
                            _insufficientDiamondsError.value = e.message
                            // 停止整个批量采集
                            progressJob.cancel()
                            // Flags are reset before return so a later start request is not
                            // blocked.
                            isRunning = false
                            _isProcessing.value = false
                            // 清理临时文件
                            imageFiles.forEach { try { it.delete() } catch (_: Exception) {} }
                            // Stops the service and leaves the whole coroutine. The final progress
                            // state, the _results update and the completion notice below are
                            // skipped.
                            stopForeground(STOP_FOREGROUND_REMOVE)
                            stopSelf()
                            return@launch
                        }
                        failCount++
                    }
                }

                // The ticker is stopped before the final state so it cannot overwrite the
                // completion notification.
                progressJob.cancel()

                // 4. 完成
                val personCount = successResults.sumOf { result: AiCaptureData ->
                    result.analysisResult?.persons?.size ?: 0
                }

                // Total and current use uris.size so the finished bar reads full, including images
                // that were never copied.
                _progress.value = AiNotificationManager.BatchProgress(
                    total = uris.size,
                    current = uris.size,
                    currentFileName = "",
                    status = "完成",
                    isComplete = true,
                    successCount = successCount,
                    errorCount = failCount
                )

                // 保存结果
                _results.value = successResults
                _isProcessing.value = false
                // Reset before the 5 s delay below, so a new batch may start during that wait.
                isRunning = false

                // 清理临时文件
                imageFiles.forEach { try { it.delete() } catch (_: Exception) {} }

                // 5. 显示完成通知（带查看按钮）
                if (successResults.isNotEmpty()) {
                    // Uses a separate notification id, so the completion notice with its action is
                    // distinct from the progress notification.
                    AiNotificationManager.showCompleteWithAction(
                        AiNotificationManager.NOTIFICATION_ID_BATCH_COMPLETE,
                        "批量采集完成",
                        "识别${imageFiles.size}个文件，共${personCount}人，点击查看结果",
                        successResults
                    )

                    // 同时发送广播通知
                    val completeIntent = Intent(ACTION_BATCH_COMPLETE).apply {
                        putExtra("successCount", successCount)
                        putExtra("errorCount", failCount)
                        putExtra("personCount", personCount)
                        // setPackage restricts the broadcast to receivers in this app.
                        setPackage(packageName)
                    }
                    sendBroadcast(completeIntent)
                } else {
                    // Reuses the progress notification id, so this notice replaces the progress
                    // bar.
                    AiNotificationManager.showComplete(
                        AiNotificationManager.NOTIFICATION_ID_BATCH_CAPTURE,
                        "批量采集完成",
                        "未能识别任何信息"
                    )
                }

            } catch (e: Exception) {
                // Same rule as inside the loop: cancellation is rethrown, not reported as a
                // failure.
                if (e is CancellationException) throw e
                Log.e("BatchCaptureService", "批量处理失败", e)
                // 检查是否是资源不足错误
                if (e.message?.contains("INSUFFICIENT_DIAMONDS:") == true) {
                    _insufficientDiamondsError.value = e.message
                }
                // A whole-batch failure reports every URI as an error and zero successes.
                _progress.value = AiNotificationManager.BatchProgress(
                    total = uris.size,
                    current = uris.size,
                    currentFileName = "",
                    status = "失败",
                    isComplete = true,
                    errorCount = uris.size,
                    successCount = 0
                )
                AiNotificationManager.showComplete(
                    AiNotificationManager.NOTIFICATION_ID_BATCH_CAPTURE,
                    "批量采集失败",
                    e.message ?: "未知错误"
                )
                _isProcessing.value = false
                isRunning = false
            }

            // 延迟停止服务
            delay(5000)
            // A batch started during the delay keeps the service running.
            if (isRunning) return@launch
            // Reached after a completed or failed batch and the delay; the early-return error path
            // stops the service itself.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    /**
     * 将 URI 复制到临时目录，使用唯一文件名避免覆盖
     */
    private fun copyUriToTempFile(uri: Uri): File? {
        // The name combines the current time and the URI hash so that files from separate runs and
        // distinct URIs get separate paths; the .jpg suffix is fixed whatever the source format.
        val tempDir = File(cacheDir, "batch_capture_${System.currentTimeMillis()}_${uri.hashCode()}.jpg")
        return try {
            // use closes both streams even when copyTo throws; any exception yields null, which
            // mapNotNull then drops.
            contentResolver.openInputStream(uri)?.use { input ->
                tempDir.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            tempDir
        } catch (e: Exception) {
            Log.e("BatchCapture", "复制文件失败", e)
            null
        }
    }

    /**
     * AI识别所有图片，并拆分为独立记录（每个人一条）
     * 处理流程：
     * 1. AI识别每张图片
     * 2. 如果一张照片识别出多个人，拆分为多个独立记录
     * 3. 直接返回所有成功结果
     */
    private suspend fun processBatchImages(imageFiles: List<File>, userId: String?): List<AiCaptureData> = withContext(Dispatchers.IO) {
        try {
            // 调用AI识别所有图片
            val aiResults = QwenClient.analyzeBatchPersonInfo(imageFiles, userId)

            // 处理每个识别结果：如果一张照片识别出多个人，拆分为独立记录
            val allResults = mutableListOf<AiCaptureData>()

            aiResults.forEach { result: AiCaptureData ->
                if (result.analysisResult != null) {
                    val persons = result.analysisResult!!.persons
                    if (persons.size > 1) {
                        // 一张照片识别出多个人，拆分为多条记录
                        Log.d("BatchCapture", "识别到${persons.size}人，拆分为独立记录")
                        // The split follows the same per-person relation filtering as the loop in
                        // startBatchProcessing, but the avatar comes from the result itself rather
                        // than a file path.
                        persons.forEach { person ->
                            val individualResult = AiCaptureData(
                                avatar = result.avatar,
                                remarks = result.remarks,
                                captureMode = CaptureMode.BATCH_PERSON_INFO,
                                metadata = result.metadata,
                                analysisResult = AnalysisResult(
                                    persons = listOf(person),
                                    relations = result.analysisResult!!.relations.filter {
                                        it.person1 == person.name || it.person2 == person.name
                                    },
                                    events = result.analysisResult!!.events,
                                    familyTitle = result.analysisResult!!.familyTitle,
                                    maxGeneration = result.analysisResult!!.maxGeneration
                                )
                            )
                            allResults.add(individualResult)
                        }
                    } else {
                        // 只有一个人，直接添加
                        allResults.add(result)
                    }
                }
            }

            allResults
        } catch (e: Exception) {
            Log.e("BatchCapture", "批量处理失败", e)
            // 检查是否是资源不足错误
            if (e.message?.contains("INSUFFICIENT_DIAMONDS:") == true) {
                // Rethrown so the caller can stop the batch and surface the error, as
                // startBatchProcessing does for single images.
                throw e  // 重新抛出，让外层处理
            }
            emptyList()
        }
    }

    /**
     * 从URI获取文件名
     */
    private fun getFileName(uri: Uri): String? {
        // Queries the provider for OpenableColumns.DISPLAY_NAME; the result is null when the query
        // returns no cursor, the cursor is empty or the column is absent.
        val cursor = contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIndex >= 0) {
                it.getString(nameIndex)
            } else null
        }
    }

    /**
     * Clears state and the progress notification at once. stopSelf leads to onDestroy, which
     * cancels serviceScope and with it any running batch coroutine.
     */
    private fun stopBatchProcessing() {
        isRunning = false
        _isProcessing.value = false
        // Null progress, unlike a complete state, tells observers nothing is shown.
        _progress.value = null
        AiNotificationManager.cancel(AiNotificationManager.NOTIFICATION_ID_BATCH_CAPTURE)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the batch and ticker coroutines; they rethrow CancellationException, so no final
        // result or notification is posted for a stopped batch.
        serviceScope.cancel()
        isRunning = false
    }
}
