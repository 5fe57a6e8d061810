/*
 * Room entity for one photo in a person's album, deleted through the foreign key when its person
 * card is deleted.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 人物相册照片实体
 */
@Entity(
    tableName = "person_photos",
    foreignKeys = [ForeignKey(
        entity = PersonCard::class,
        parentColumns = ["id"],
        childColumns = ["personId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["personId"])]
)
/**
 * photoUri is required. sortOrder defaults to 0, so photos added without an order all tie.
 */
data class PersonPhoto(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val personId: String,
    val photoUri: String,
    val description: String? = null,
    val hash: String? = null,
    val sortOrder: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false
)
