/*
 * Carries a chronicle edit: new title and summary, with optional year and timestamp.
 */
package com.mivator.familytree.api

data class UpdateChronicleRequest(
    val title: String,
    val summary: String,
    val year: Long? = null,
    val timestamp: Long? = null
)
