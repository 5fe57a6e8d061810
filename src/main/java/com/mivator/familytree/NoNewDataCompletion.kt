/*
 * Ends a sync that found nothing new: it clears the syncing flag, then reports this through the
 * progress callback, the toast message and a completion notification.
 */
package com.mivator.familytree

import com.mivator.familytree.service.AiNotificationManager

suspend fun MainViewModel.NoNewDataCompletion(onProgress: ((String) -> Unit)?, notificationId: Int) {
                _isSyncing.value = false
                onProgress?.invoke("没有新数据需要同步")
                _toastMessage.value = "没有检测到新记忆，无需同步"
                AiNotificationManager.showComplete(notificationId, "同步完成", "没有检测到新记忆，无需同步")
    }
