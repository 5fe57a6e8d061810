/*
 * Holds the text to speak, plus optional voice, model and gender that default to null.
 */
package com.mivator.familytree.service.qwen

data class TtsRequest(
    val text: String,
    val voice: String? = null,
    val model: String? = null,
    val gender: String? = null
)
