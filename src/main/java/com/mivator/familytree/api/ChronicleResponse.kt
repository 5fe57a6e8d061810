/*
 * One page of chronicle events; data may be null despite its empty default.
 */
package com.mivator.familytree.api

import com.mivator.familytree.data.entity.ChronicleEvent

data class ChronicleResponse(
    val success: Boolean = true,
    val data: List<ChronicleEvent>? = emptyList(),
    val pagination: Pagination? = null
)
