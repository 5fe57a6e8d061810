/*
 * Success flag with optional notification data and message, both defaulting to null.
 */
package com.mivator.familytree.service.qwen

data class NotificationResponse(
    /** 请求是否成功 */
    val success: Boolean,
    /** 通知数据 */
    val data: NotificationData? = null,
    /** 备注信息 */
    val message: String? = null
)
