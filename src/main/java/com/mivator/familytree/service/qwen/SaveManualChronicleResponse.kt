/*
 * Carries a success flag, optional chronicle events and an optional message.
 */
package com.mivator.familytree.service.qwen

data class SaveManualChronicleResponse(
    val success: Boolean,
    val data: List<ChronicleEventResponse>? = null,
    val message: String? = null
)
