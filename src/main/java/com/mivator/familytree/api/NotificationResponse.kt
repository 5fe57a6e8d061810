/*
 * Payload of the notification endpoint, wrapped in ApiResponse by ApiService.
 */
package com.mivator.familytree.api

data class NotificationResponse(
    val notification: String
)
