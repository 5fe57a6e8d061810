/*
 * Posts and updates the app's AI task notifications on one channel through a single
 * NotificationManagerCompat. On Android 8 and later, callers run createChannel first. They then
 * post with showProcessing or showProgress under a fixed ID and finish with showComplete,
 * showCompleteWithAction, showError or cancel; reusing an ID replaces the earlier notification.
 * showProgress also records the latest BatchProgress per ID in an in-memory map, which getProgress
 * reads and only cancel clears. A tap opens MainActivity on the capture tab, and the
 * batch-complete variant adds an action and an extra so the activity can show batch results.
 */
package com.mivator.familytree.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.mivator.familytree.FamilyArchiveApp
import com.mivator.familytree.MainActivity
import com.mivator.familytree.R
import com.mivator.familytree.data.model.AiCaptureData

/**
 * AI 任务通知管理器
 *
 * 管理 AI 后台处理任务的通知。
 */
object AiNotificationManager {

    /**
     * Every builder here posts to this channel ID, so it must match the channel registered in
     * createChannel, or on Android 8+ the notifications are not shown.
     */
    private const val CHANNEL_ID = "ai_processing_channel"
    private const val CHANNEL_NAME = "AI处理任务"
    private const val CHANNEL_DESC = "显示AI后台处理任务的进度"
    // notification ID 用于替换同一任务的进度通知
    const val NOTIFICATION_ID_BATCH_CAPTURE = 1001
    const val NOTIFICATION_ID_SINGLE_CAPTURE = 1002
    const val NOTIFICATION_ID_AUDIO_PROCESS = 1003

    // 完成通知 ID（区分于进度通知）
    const val NOTIFICATION_ID_BATCH_COMPLETE = 2001
    /**
     * Posting a result under a completion ID such as 2001 adds a second notification beside a
     * progress notification under 1001 rather than replacing it.
     */
    const val NOTIFICATION_ID_PDF_COMPLETE = 2004

    // Intent Action for viewing batch results
    const val ACTION_VIEW_BATCH_RESULTS = "com.mivator.familytree.VIEW_BATCH_RESULTS"
    /**
     * createBatchResultsPendingIntent sets this extra to true, together with
     * ACTION_VIEW_BATCH_RESULTS, so MainActivity can tell a tap came from the batch-complete
     * notification.
     */
    const val EXTRA_SHOW_BATCH_RESULTS = "show_batch_results"

    /** 任务进度数据 */
    data class BatchProgress(
        val total: Int,
        val current: Int,
        val currentFileName: String,
        val status: String,
        val isComplete: Boolean = false,
        val errorCount: Int = 0,
        val successCount: Int = 0,
    )

    // 存储最新的进度状态
    private val progressMap = mutableMapOf<Int, BatchProgress>()

    /**
     * Created on first use, so the application context is only fetched once something is posted or
     * cancelled.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(getAppContext())
    }

    private val gson = Gson()

    /**
     * 构建前台服务通知
     */
    fun buildForegroundNotification(title: String, message: String): Notification {
        Log.d("AiNotificationManager", "buildForegroundNotification: title=$title, message=$message")
        // Only builds the notification; nothing is posted here, so the caller must hand it to
        // whatever displays it.
        return NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)
            setContentText(message)
            // The third argument true makes the bar indeterminate, so the max and current values
            // are ignored.
            setProgress(100, 0, true)
            // Ongoing notifications cannot be swiped away by the user until replaced or cancelled.
            setOngoing(true)
            setContentIntent(createPendingIntent())
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()
    }

    /**
     * 显示 AI 处理中通知
     * @param notificationId 任务 ID，用于区分不同的处理任务
     */
    fun showProcessing(notificationId: Int, title: String, message: String) {
        val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)
            setContentText(message)
            setProgress(100, 0, true)
            setOngoing(true)
            setContentIntent(createPendingIntent())
            // Low priority keeps this notice quieter than the others, which use default priority;
            // priority only applies before Android 8, after which the channel importance rules.
            setPriority(NotificationCompat.PRIORITY_LOW)
        }.build()

        // A missing notification permission surfaces as SecurityException, which is only logged,
        // so the task carries on without a visible notice.
        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            Log.e("AiNotification", "通知权限未授予", e)
        }
    }

    /**
     * 显示进度更新通知
     * @param notificationId 任务 ID
     * @param title 通知标题
     * @param progress 进度数据
     * @param progressPercent 自定义进度百分比（0-100），负数表示根据 progress 计算
     */
    fun showProgress(
        notificationId: Int,
        title: String,
        progress: BatchProgress,
        progressPercent: Int = -1
    ) {
        Log.d("AiNotificationManager", "showProgress: id=$notificationId, title=$title, progress=${progress.current}/${progress.total}, sim=$progressPercent")

        // 存储进度用于显示
        progressMap[notificationId] = progress

        val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)

            // A finished batch shows counts, e.g. successCount 5 and errorCount 2 give "已完成: 5成功,
            // 2失败", with the failure part dropped when errorCount is 0; otherwise it shows
            // position and file name, e.g. "3/8 - a.jpg".
            val contentText = when {
                progress.isComplete -> "已完成: ${progress.successCount}成功${if (progress.errorCount > 0) ", ${progress.errorCount}失败" else ""}"
                else -> "${progress.current}/${progress.total} - ${progress.currentFileName}"
            }
            setContentText(contentText)

            // 使用自定义的进度百分比，或根据 progress 计算
            val percent = if (progressPercent >= 0) progressPercent else ((progress.current.toFloat() / progress.total.coerceAtLeast(1)) * 100).toInt()
            // The percent comes from progressPercent when it is 0 or more; otherwise it is
            // current/total as a float, e.g. 3 of 8 gives 37.5, truncated to 37, and a total of 0
            // is coerced to 1 so the division never yields NaN or infinity.
            setProgress(100, percent, false)
            // Once complete, the notification becomes swipeable and, below, is set to close itself
            // when tapped.
            setOngoing(!progress.isComplete)

            setContentIntent(createPendingIntent())
            setPriority(NotificationCompat.PRIORITY_DEFAULT)

            if (progress.isComplete) {
                setAutoCancel(true)
            }
        }.build()

        // Unlike the other posting methods, this one also catches any other exception, so a failed
        // progress update never reaches the caller.
        try {
            notificationManager.notify(notificationId, notification)
            Log.d("AiNotificationManager", "Notification posted successfully")
        } catch (e: SecurityException) {
            Log.e("AiNotification", "通知权限未授予", e)
        } catch (e: Exception) {
            Log.e("AiNotification", "Failed to show notification", e)
        }
    }

    /**
     * 获取任务进度
     */
    fun getProgress(notificationId: Int): BatchProgress? = progressMap[notificationId]

    /**
     * 显示任务完成通知
     * @param notificationId 任务 ID，用于区分不同的任务
     */
    fun showComplete(notificationId: Int, title: String, message: String) {
        val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)
            setContentText(message)
            // A max of 0 removes any progress bar left by a processing or progress notification
            // posted under the same ID.
            setProgress(0, 0, false)
            setOngoing(false)
            // Auto-cancel removes the notification when the user taps it.
            setAutoCancel(true)
            setContentIntent(createPendingIntent())
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // 完成通知使用不同的默认行为（发出声音和震动）
            setDefaults(NotificationCompat.DEFAULT_ALL)
        }.build()

        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            Log.e("AiNotification", "通知权限未授予", e)
        }
    }

    /**
     * 显示任务失败通知
     */
    fun showError(notificationId: Int, title: String, error: String) {
        val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)
            // The error text is prefixed with "错误: ", and no sound or vibration defaults are set,
            // unlike the completion notifications.
            setContentText("错误: $error")
            setProgress(0, 0, false)
            setOngoing(false)
            setAutoCancel(true)
            setContentIntent(createPendingIntent())
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()

        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            Log.e("AiNotification", "通知权限未授予", e)
        }
    }

    /**
     * 取消指定任务的通知
     */
    fun cancel(notificationId: Int) {
        // This is the only place a progress entry is dropped, so getProgress returns null for this
        // ID afterwards.
        notificationManager.cancel(notificationId)
        progressMap.remove(notificationId)
    }

    /**
     * 显示任务完成通知（带查看结果按钮）
     * @param notificationId 任务 ID
     * @param title 通知标题
     * @param message 通知内容
     * @param results 批量处理结果列表
     */
    fun showCompleteWithAction(
        notificationId: Int,
        title: String,
        message: String,
        results: List<AiCaptureData>
    ) {
        // Built like showComplete, but a tap leads to the batch-results intent and a BigTextStyle
        // keeps a long message readable when expanded.
        val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_launcher)
            setContentTitle(title)
            setContentText(message)
            setProgress(0, 0, false)
            setOngoing(false)
            setAutoCancel(true)
            // The batch-results intent replaces the plain capture-tab one, so a tap carries the
            // action and the show-results extra.
            setContentIntent(createBatchResultsPendingIntent())
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // 完成通知使用不同的默认行为（发出声音和震动）
            setDefaults(NotificationCompat.DEFAULT_ALL)

            // 设置大文本样式（仅扩展通知）
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }.build()

        // Only SecurityException is caught here; any other failure from notify propagates to the
        // caller.
        try {
            notificationManager.notify(notificationId, notification)
            Log.d("AiNotificationManager", "Complete notification with action posted")
        } catch (e: SecurityException) {
            Log.e("AiNotification", "通知权限未授予", e)
        }
    }

    /**
     * 创建跳转到批量处理结果的 PendingIntent
     */
    private fun createBatchResultsPendingIntent(): PendingIntent {
        val intent = Intent(getAppContext(), MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, clearing
            // activities above it and delivering this intent through onNewIntent instead of
            // creating a new instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = ACTION_VIEW_BATCH_RESULTS
            putExtra("tab", "capture")
            putExtra(EXTRA_SHOW_BATCH_RESULTS, true)
        }
        // Request code 1001 and the distinct action keep this PendingIntent separate from
        // createPendingIntent's; FLAG_UPDATE_CURRENT refreshes its extras on each call, and a
        // mutability flag is required from Android 12.
        return PendingIntent.getActivity(
            getAppContext(),
            NOTIFICATION_ID_BATCH_CAPTURE, // 使用固定的请求码
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(getAppContext(), MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("tab", "capture")
        }
        // Every plain notification uses request code 0 and the same intent, so they all share one
        // PendingIntent.
        return PendingIntent.getActivity(
            getAppContext(), 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 获取应用上下文（通过 FamilyArchiveApp）
     */
    private fun getAppContext(): Context {
        // Every builder, every intent and the lazy manager rely on the application instance
        // returned here.
        return FamilyArchiveApp.instance
    }

    /**
     * 显示简单通知（纯文字通知）
     */
    fun showSimpleNotification(title: String, content: String) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions count as
        // granted; without the permission the method returns without posting anything.
        val hasPermission = ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < 33

        if (hasPermission) {
            val notification = NotificationCompat.Builder(getAppContext(), CHANNEL_ID).apply {
                setSmallIcon(R.drawable.logoicon)
                setContentTitle(title)
                setContentText(content)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setAutoCancel(true)
                setContentIntent(createPendingIntent())
            }.build()
            try {
                // The current time truncated to Int serves as a fresh ID, so successive calls
                // generally stack as separate notifications instead of replacing one another.
                notificationManager.notify(System.currentTimeMillis().toInt(), notification)
            } catch (e: SecurityException) {
                Log.e("AiNotificationManager", "SecurityException showing notification: ${e.message}")
            }
        }
    }

    /**
     * 创建通知渠道
     */
    fun createChannel() {
        // Channels exist only from Android 8 (API 26); below that, the builders' channel ID is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8+, this default importance governs sound and interruption for every
            // notification here, whatever priority each one sets; creating a channel whose ID
            // already exists does not duplicate it.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = CHANNEL_DESC
                setShowBadge(true)
                enableLights(true)
            }
            val manager = getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            Log.d("AiNotificationManager", "Notification channel created: $CHANNEL_ID")
        }
    }
}
