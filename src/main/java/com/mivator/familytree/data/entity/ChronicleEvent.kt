/*
 * Room entity for the chronicle_events table, with one event per row under a caller-supplied
 * string id, grouped by familyId and typed by ChronicleType.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * mediaUrls and relatedPersonIds are plain strings that default to empty, both timestamps default
 * to construction time, and every flag starts false.
 */
@Entity(tableName = "chronicle_events")
data class ChronicleEvent(
    @PrimaryKey val id: String,
    val familyId: String,
    val title: String,
    val summary: String,
    val timestamp: Long,
    val yearLabel: String,
    val type: ChronicleType,
    val mediaUrls: String = "",
    val relatedPersonIds: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false,
    val isManual: Boolean = false
)
