/*
 * One relationship link between two person ids, every field optional.
 */
package com.mivator.familytree.service.qwen

data class RelationshipData(
    val id: String? = null,
    val fromPersonId: String? = null,
    val toPersonId: String? = null,
    val type: String? = null
)
