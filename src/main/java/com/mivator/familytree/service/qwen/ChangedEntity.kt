/*
 * Pairs an entity id with its update time as a Long.
 */
package com.mivator.familytree.service.qwen

data class ChangedEntity(
    val entityId: String,
    val updatedAt: Long
)
