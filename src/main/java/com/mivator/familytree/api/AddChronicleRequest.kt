/*
 * Request body for adding a chronicle event; year and timestamp may be null.
 */
package com.mivator.familytree.api

data class AddChronicleRequest(
    val familyId: String,
    val title: String,
    val summary: String,
    val year: Long? = null,
    val timestamp: Long? = null
)
