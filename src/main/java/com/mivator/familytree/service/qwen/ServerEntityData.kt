/*
 * Holds one entity's id, text content, metadata map and Long update time.
 */
package com.mivator.familytree.service.qwen

data class ServerEntityData(
    val entityId: String,
    val content: String,
    val metadata: Map<String, Any>,
    val updatedAt: Long
)
