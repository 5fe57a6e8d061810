/*
 * Runs a foreground Android service that copies a user-chosen PDF into the cache directory, passes
 * it to QwenClient for batched family-tree analysis, and reports the outcome. Callers use
 * startPdfCapture and stopPdfCapture in the companion, and onStartCommand routes on the intent
 * action to startPdfProcessing or stopPdfProcessing. Progress, the busy flag and the final result
 * are published through companion-level StateFlows, so UI code can observe them without binding
 * (onBind returns null). When a run ends, the service posts a separate dismissible notification
 * and a package-scoped ACTION_PDF_COMPLETE broadcast, then stops itself after a delay unless
 * another run has started.
 */
package com.mivator.familytree.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mivator.familytree.MainActivity
import com.mivator.familytree.R
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.qwen.QwenClient

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * PDF AI采集服务
 * 
 * 流程：
 * 1. 用户选择PDF → 启动前台服务
 * 2. 复制PDF并分批交给AI分析
 * 3. 完成后通知用户
 */
class PdfCaptureService : Service() {

    /**
     * The flows live in the companion, so they outlive any single service instance and keep the
     * last result until clearResult is called.
     */
    companion object {
        /**
         * The ongoing notification uses this id. The completion notice uses this value plus 1000
         * (2004), and the result PendingIntent uses it as its request code.
         */
        private const val NOTIFICATION_ID = 1004
        
        // Actions
        const val ACTION_START_PDF = "com.mivator.familytree.START_PDF"
        const val ACTION_STOP_PDF = "com.mivator.familytree.STOP_PDF"
        
        // Extras
        const val EXTRA_URI = "uri"
        const val EXTRA_FAMILY_ID = "family_id"
        const val EXTRA_USER_ID = "user_id"
        
        // Result extras
        const val EXTRA_SUCCESS = "success"
        /**
         * Put into ACTION_PDF_COMPLETE. A success broadcast carries the batch and person counts,
         * and a failure broadcast carries only EXTRA_ERROR.
         */
        const val EXTRA_BATCH_COUNT = "batch_count"
        const val EXTRA_PERSON_COUNT = "person_count"
        const val EXTRA_ERROR = "error"
        
        // Action for showing results in UI
        const val ACTION_VIEW_PDF_RESULT = "com.mivator.familytree.VIEW_PDF_RESULT"
        
        // Broadcast action sent on completion
        const val ACTION_PDF_COMPLETE = "com.mivator.familytree.PDF_COMPLETE"
        
        // Extra for result dialog
        const val EXTRA_SHOW_PDF_RESULT = "show_pdf_result"
        
        // 共享状态
        private val _progress = MutableStateFlow<PdfProgress?>(null)
        /**
         * Null before any run reports, and again after clearResult or stopPdfProcessing.
         */
        val progress: StateFlow<PdfProgress?> = _progress
        
        private val _isProcessing = MutableStateFlow(false)
        val isProcessing: StateFlow<Boolean> = _isProcessing
        
        private val _result = MutableStateFlow<AiCaptureData?>(null)
        /**
         * Written only on the success path and reset to null at each new start.
         */
        val result: StateFlow<AiCaptureData?> = _result
        
        /**
         * Resets progress as well, so both flows read null afterwards. isProcessing is left as it
         * is.
         */
        fun clearResult() {
            _result.value = null
            _progress.value = null
        }
        
        /**
         * 启动PDF处理
         * 只需要URI和familyId，userId可选
         */
        fun startPdfCapture(context: Context, uri: Uri, familyId: String, userId: String? = null) {
            val intent = Intent(context, PdfCaptureService::class.java).apply {
                action = ACTION_START_PDF
                putExtra(EXTRA_URI, uri)
                putExtra(EXTRA_FAMILY_ID, familyId)
                putExtra(EXTRA_USER_ID, userId)
            }
            // startForegroundService obliges the service to call startForeground soon after
            // starting, which startPdfProcessing does before it launches the coroutine.
            ContextCompat.startForegroundService(context, intent)
        }
        
        fun stopPdfCapture(context: Context) {
            val intent = Intent(context, PdfCaptureService::class.java).apply {
                action = ACTION_STOP_PDF
            }
            // A plain startService is used, so the stop request reaches onStartCommand the same
            // way as the start request.
            context.startService(intent)
        }
        
        /**
         * Snapshot published to progress. isComplete with a null error marks success, and
         * isComplete with an error set marks failure.
         */
        data class PdfProgress(
            val batchCount: Int = 0,
            val message: String = "",
            val isComplete: Boolean = false,
            val error: String? = null
        )
    }
    
    /**
     * Blocks a second start while a run is active. It is cleared on success, failure, stop and
     * destroy, and it is read after the delay to decide whether to stop the service.
     */
    private var isRunning = false
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and Dispatchers.IO
     * suits the file copy and the analysis calls. The scope is cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    override fun onBind(intent: Intent?): IBinder? = null
    
    override fun onCreate() {
        super.onCreate()
        // Called before any notification is posted, because on Android 8 and later a notification
        // sent to a channel that does not exist is not shown.
        AiNotificationManager.createChannel()
        Log.d("PdfCaptureService", "Service created")
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("PdfCaptureService", "onStartCommand: action=${intent?.action}")
        
        when (intent?.action) {
            ACTION_START_PDF -> {
                // The typed getParcelableExtra exists from API 33, where the untyped form is
                // deprecated.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EXTRA_URI, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(EXTRA_URI)
                }
                val familyId = intent.getStringExtra(EXTRA_FAMILY_ID) ?: ""
                val userId = intent.getStringExtra(EXTRA_USER_ID)
                
                // A start intent without a URI is ignored silently.
                if (uri != null) {
                    startPdfProcessing(uri, familyId, userId)
                }
            }
            ACTION_STOP_PDF -> {
                stopPdfProcessing()
            }
        }
        
        // START_NOT_STICKY means the system does not recreate the service after the process is
        // killed, so an interrupted run is not resumed.
        return START_NOT_STICKY
    }

    private fun startPdfProcessing(uri: Uri, familyId: String, userId: String?) {
        // A start that arrives while a run is busy is dropped, not queued, and the earlier run
        // keeps its state.
        if (isRunning) {
            Log.w("PdfCaptureService", "Already running, skipping")
            return
        }
        
        isRunning = true
        _isProcessing.value = true
        // Clears the previous result so observers do not show a stale result for the new run.
        _result.value = null
        _progress.value = PdfProgress(message = "准备中...")
        
        // 启动前台服务（使用简洁通知）
        val notification = buildForegroundNotification("PDF采集", "正在准备处理...")
        startForeground(NOTIFICATION_ID, notification)
        Log.d("PdfCaptureService", "Foreground service started")
        
        // 在服务作用域中处理
        serviceScope.launch {
            // Declared outside the try so that the finally block can delete the copy even if the
            // analysis throws.
            var tempPdf: File? = null
            try {
                // 复制PDF文件到临时目录
                val pdfFile = copyUriToTempFile(uri) ?: throw Exception("无法读取PDF文件")
                tempPdf = pdfFile
                
                // 更新通知为上传状态
                _progress.value = PdfProgress(message = "正在上传PDF...")
                updateNotification("PDF采集", "正在上传PDF...")
                
                // Updated from the callback. For example, a Progress state for batch 3 sets it to
                // 3, and a later Success state overwrites it with state.batchCount.
                var batchCount = 0
                
                // 调用PDF分批处理
                val result = QwenClient.analyzePdfFamilyTreeBatch(
                    file = pdfFile,
                    onStateChange = { state ->
                        when (state) {
                            is QwenClient.PdfBatchState.Progress -> {
                                batchCount = state.currentBatch
                                _progress.value = PdfProgress(
                                    batchCount = batchCount,
                                    message = state.message
                                )
                                updateNotification("PDF采集", state.message)
                            }
                            is QwenClient.PdfBatchState.Success -> {
                                batchCount = state.batchCount
                            }
                            is QwenClient.PdfBatchState.Error -> {
                                // Only records the message. Whether the run then counts as a
                                // failure depends on whether analyzePdfFamilyTreeBatch returns or
                                // throws, and the success path below overwrites this value.
                                _progress.value = PdfProgress(
                                    isComplete = true,
                                    error = state.message
                                )
                            }
                        }
                    },
                    userId = userId
                )
                
                // 清理临时文件
                try { pdfFile.delete() } catch (_: Exception) {}
                
                // 处理成功
                val personCount = result.analysisResult?.persons?.size ?: 0
                // isComplete set to true with no error is how observers recognise success.
                _progress.value = PdfProgress(
                    batchCount = batchCount,
                    message = "处理完成",
                    isComplete = true
                )
                _result.value = result
                _isProcessing.value = false
                // Cleared before the notice and the broadcast so that a new start can proceed. The
                // delayed stop check below reads this flag.
                isRunning = false
                
                // 显示结果到通知栏，用户可以点击查看详情（不自动弹出APP）
                // 粗略计算消耗：每批约 10 钻石
                val estimatedDiamond = batchCount * 10
                showCompleteNotification("PDF采集完成", "共${batchCount}批，识别${personCount}人，消耗${estimatedDiamond}❖")
                
                // 发送应用内广播（用于UI更新）
                val intent = Intent(ACTION_PDF_COMPLETE).apply {
                    putExtra(EXTRA_SUCCESS, true)
                    putExtra(EXTRA_BATCH_COUNT, batchCount)
                    putExtra(EXTRA_PERSON_COUNT, personCount)
                    // setPackage limits delivery to receivers inside this app.
                    setPackage(packageName)
                }
                sendBroadcast(intent)
                
            } catch (e: Exception) {
                // Rethrown so that cancelling the coroutine, for example when onDestroy cancels
                // serviceScope, is not reported as a failure.
                if (e is CancellationException) throw e
                Log.e("PdfCaptureService", "PDF处理失败", e)
                _progress.value = PdfProgress(
                    isComplete = true,
                    error = e.message
                )
                _isProcessing.value = false
                isRunning = false
                
                // 显示错误到通知栏
                showCompleteNotification("PDF采集失败", e.message ?: "未知错误")
                
                // 发送错误广播
                val intent = Intent(ACTION_PDF_COMPLETE).apply {
                    putExtra(EXTRA_SUCCESS, false)
                    putExtra(EXTRA_ERROR, e.message)
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            } finally {
                // Runs on success, failure and cancellation. Deleting a file that is already gone
                // just returns false.
                try { tempPdf?.delete() } catch (_: Exception) {}
            }
            
            // 延迟后停止服务
            kotlinx.coroutines.delay(5000)
            // This runs on both the success and the failure path, 5 seconds after the outcome is
            // posted, unless a new run has started meanwhile. The completion notice stays because
            // it has a different id.
            if (!isRunning) {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }
    
    private fun stopPdfProcessing() {
        // Does not cancel the coroutine itself. Cancellation happens when stopSelf leads to
        // onDestroy, which cancels serviceScope.
        isRunning = false
        _isProcessing.value = false
        _progress.value = null
        
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the ongoing notification explicitly. Any completion notice under the other id is
        // left in place.
        nm.cancel(NOTIFICATION_ID)
        
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    
    // ==================== Helper Methods ====================
    
    /**
     * 构建前台服务通知（简洁样式）
     */
    private fun buildForegroundNotification(title: String, message: String): Notification {
        // setProgress(100, 0, true) shows an indeterminate bar, and setOngoing keeps the user from
        // swiping the notification away while the service runs.
        val pendingIntent = createPendingIntent()
        return NotificationCompat.Builder(this, "ai_processing_channel")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setProgress(100, 0, true)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
    }
    
    /**
     * 更新通知（带进度条）
     */
    private fun updateNotification(title: String, message: String) {
        val pendingIntent = createPendingIntent()
        // Builds the same notification as buildForegroundNotification and reposts it under the
        // same id, so the foreground notification's text changes in place.
        val notification = NotificationCompat.Builder(this, "ai_processing_channel")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setProgress(100, 0, true)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        // Failures are logged and ignored, so a notification error inside the progress callback
        // does not abort the analysis.
        try {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            Log.e("PdfCaptureService", "更新通知失败", e)
        }
    }
    
    /**
     * 显示完成通知（点击查看结果）
     */
    private fun showCompleteNotification(title: String, message: String) {
        val pendingIntent = createResultPendingIntent()
        // setProgress(0, 0, false) removes the bar, and setAutoCancel dismisses the notice when it
        // is tapped.
        val notification = NotificationCompat.Builder(this, "ai_processing_channel")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setProgress(0, 0, false)
            .setAutoCancel(true)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .build()
        
        try {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This id differs from NOTIFICATION_ID, so stopForeground with STOP_FOREGROUND_REMOVE
            // and nm.cancel(NOTIFICATION_ID) leave the completion notice alone.
            nm.notify(NOTIFICATION_ID + 1000, notification)
        } catch (e: Exception) {
            Log.e("PdfCaptureService", "显示完成通知失败", e)
        }
    }
    
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and
            // delivers the intent to it through onNewIntent instead of creating a new instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("tab", "capture")
        }
        return PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    
    /**
     * 创建结果页PendingIntent（携带参数，触发APP回到前台并显示结果）
     */
    private fun createResultPendingIntent(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = ACTION_VIEW_PDF_RESULT
            putExtra("tab", "capture")
            putExtra(EXTRA_SHOW_PDF_RESULT, true)
        }
        // Request code NOTIFICATION_ID keeps this PendingIntent separate from the request-code-0
        // one. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE stops other apps from changing it.
        return PendingIntent.getActivity(
            this, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    
    private fun copyUriToTempFile(uri: Uri): File? {
        return try {
            // The timestamp in the name keeps successive copies in cacheDir from colliding.
            val tempFile = File(cacheDir, "pdf_capture_${System.currentTimeMillis()}.pdf")
            // Both streams are closed by use even if copyTo throws, and the copy uses an 8192-byte
            // buffer.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output, 8192)
                }
            }
            tempFile
        } catch (e: Exception) {
            Log.e("PdfCaptureService", "复制文件失败", e)
            null
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Stops any run in flight, including its 5-second delay. The catch block rethrows the
        // CancellationException, and the finally block still deletes the temporary PDF.
        serviceScope.cancel()  // 取消所有协程
        isRunning = false
    }
}
