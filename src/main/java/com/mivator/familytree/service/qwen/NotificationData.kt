/*
 * Wraps the notification text carried in a notification response's data field.
 */
package com.mivator.familytree.service.qwen

data class NotificationData(
    /** 通知文案 */
    val notification: String
)
