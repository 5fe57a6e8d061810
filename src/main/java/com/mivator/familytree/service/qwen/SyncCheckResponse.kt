/*
 * Lists changed entities with a server timestamp; changedData and existingHashes default to empty
 * lists, so either may be omitted.
 */
package com.mivator.familytree.service.qwen

data class SyncCheckResponse(
    val success: Boolean,
    val changedEntities: List<ChangedEntity>,
    val changedData: List<ServerEntityData> = emptyList(),
    val existingHashes: List<String> = emptyList(),
    val serverTimestamp: Long,
    val message: String? = null
)
