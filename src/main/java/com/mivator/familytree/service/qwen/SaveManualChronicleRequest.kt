/*
 * Body for saveManualChronicle: a family id and its manually entered events.
 */
package com.mivator.familytree.service.qwen

data class SaveManualChronicleRequest(
    val familyId: String,
    val events: List<ManualChronicleEvent>
)
