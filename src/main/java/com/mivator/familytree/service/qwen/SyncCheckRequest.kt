/*
 * Pairs a family id with the Long timestamp of the last sync.
 */
package com.mivator.familytree.service.qwen

data class SyncCheckRequest(
    val familyId: String,
    val lastSyncTimestamp: Long
)
