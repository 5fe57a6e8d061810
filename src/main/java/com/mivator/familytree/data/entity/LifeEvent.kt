/*
 * Room entity for one event in a person's life, tied to a person card and removed with it.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 生平事件实体
 */
@Entity(
    tableName = "life_events",
    foreignKeys = [ForeignKey(
        entity = PersonCard::class,
        parentColumns = ["id"],
        childColumns = ["personId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["personId"])]
)
/**
 * Years are free-text strings, so they sort and compare as text, not numbers. The personId index
 * serves both per-person lookups and the cascade delete. createdAt and updatedAt are both taken
 * when the object is built, and copy() keeps them unless new values are given.
 */
data class LifeEvent(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val personId: String,
    val yearStart: String? = null,
    val yearEnd: String? = null,
    val eventType: String? = null,
    val description: String,
    val content: String? = null,
    val sortOrder: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false
)
