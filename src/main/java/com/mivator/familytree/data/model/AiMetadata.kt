/*
 * Provenance of an AI capture; createdAt defaults to construction time in epoch milliseconds.
 */
package com.mivator.familytree.data.model

data class AiMetadata(
    val createdAt: Long = System.currentTimeMillis(),
    val source: String = "ai_capture",
    val confidence: Float = 0f,
    val modelVersion: String = "1.0.0",
    val hasGeneration: Boolean = false,
    val suggestedFamilyName: String? = null,
)
