/*
 * Reports a successful sync through the progress callback, the toast message and a completion
 * notification under the given id.
 */
package com.mivator.familytree

import com.mivator.familytree.service.AiNotificationManager

suspend fun MainViewModel.SyncSuccessCompletion(onProgress: ((String) -> Unit)?, personCount: Int, notificationId: Int) {
                    onProgress?.invoke("同步成功")
                    // A positive count names the people updated, so 3 gives a message about 3
                    // people; 0 gives a generic message.
                    _toastMessage.value = if (personCount > 0) "同步完成，已更新 $personCount 位人物信息" else "同步完成，守护者知识库已更新"
                    AiNotificationManager.showComplete(notificationId, "同步成功", if (personCount > 0) "已更新 $personCount 位人物信息" else "家族差异数据已成功同步")
    }
