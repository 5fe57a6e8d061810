/*
 * Holds one life event of a person, and every field is optional and defaults to null.
 */
package com.mivator.familytree.service.qwen

data class LifeEventData(
    val id: String? = null,
    val personId: String? = null,
    val yearStart: String? = null,
    val yearEnd: String? = null,
    val eventType: String? = null,
    val description: String? = null,
    val content: String? = null
)
