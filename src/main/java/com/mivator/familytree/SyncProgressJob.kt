/*
 * Fakes sync progress in a notification until the surrounding coroutine is cancelled. Every 800 ms
 * the percentage rises by a random 1 to 3, and the stage label advances at thresholds. Growth
 * stops once the value reaches 90 or more, which is at most 92.
 */
package com.mivator.familytree

import com.mivator.familytree.service.AiNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runSyncProgress(
    notificationId: Int,
    initialProgress: AiNotificationManager.BatchProgress
) {
    val stages = listOf("准备数据", "打包文件", "上传同步", "处理完成")
    var currentProgress = 0
    var currentStage = 0

    while (isActive) {
        if (currentProgress < 90) {
            val delta = (1..3).random()
            currentProgress += delta
            // Stages advance one at a time in order, so progress 27 moves stage 0 to stage 1.
            if (currentProgress > 25 && currentStage == 0) currentStage = 1
            if (currentProgress > 50 && currentStage == 1) currentStage = 2
            if (currentProgress > 75 && currentStage == 2) currentStage = 3

            AiNotificationManager.showProgress(
                notificationId,
                "家族数据同步",
                // Keeps the first field, replaces the progress value and stage label
                initialProgress.copy(initialProgress.component1(), currentProgress, stages[currentStage]),
                currentProgress
            )
        }
        delay(800)
    }
}
