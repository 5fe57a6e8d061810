/*
 * Defines the Room table row linking two people within one family, from fromPersonId to
 * toPersonId, with indices on familyId and on each person column so queries filtering by either
 * person or by family can use an index.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 关系实体
 */
@Entity(
    tableName = "relationships",
    indices = [
        Index(value = ["familyId"]),
        Index(value = ["fromPersonId"]),
        Index(value = ["toPersonId"])
    ]
)
/**
 * Each instance built without arguments gets a new random UUID as id and the current time for both
 * createdAt and updatedAt; copy() keeps these values unless they are passed in.
 */
data class Relationship(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val familyId: String = "",
    val fromPersonId: String = "",
    val toPersonId: String = "",
    val type: RelationType = RelationType.PARENT_CHILD,
    val weight: Float = 1.0f,
    val properties: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false
)
