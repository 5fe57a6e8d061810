/*
 * Room entity for the guardian_messages table, one chat message per row, with isFromUser marking
 * user-written content.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Indexes speed queries that filter by family or sort by creation time.
 */
@Entity(
    tableName = "guardian_messages",
    indices = [Index("familyId"), Index("createdAt")]
)
/**
 * All fields have defaults, so Kotlin also generates a no-argument constructor.
 */
data class GuardianMessageEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val familyId: String = "",
    val content: String = "",
    val isFromUser: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
