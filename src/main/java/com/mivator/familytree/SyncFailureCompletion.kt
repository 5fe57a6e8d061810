/*
 * Reports a failed sync response through the progress callback and shows it as an error
 * notification under the given id.
 */
package com.mivator.familytree

import com.mivator.familytree.service.AiNotificationManager
import com.mivator.familytree.service.qwen.ProxyResponse

suspend fun MainViewModel.SyncFailureCompletion(onProgress: ((String) -> Unit)?, response: ProxyResponse, notificationId: Int) {
                    onProgress?.invoke("同步失败: ${response.error}")
                    // The notification uses a generic text when the response carries no error.
                    AiNotificationManager.showError(notificationId, "同步失败", response.error ?: "未知错误")
    }
