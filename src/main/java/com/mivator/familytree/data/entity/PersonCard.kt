/*
 * Room entity for one person in a family, plus a relation class that loads a person with every
 * media row whose personId matches. Media has no foreign key to person cards, so PersonWithMedia
 * matches by value only, and media with a null personId belong to no person.
 */
package com.mivator.familytree.data.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation
import java.util.UUID

/**
 * 人物卡片实体
 */
@Entity(
    tableName = "person_cards",
    indices = [Index(value = ["familyId"]), Index(value = ["name"])]
)
/**
 * Indexed by familyId and by name for per-family and by-name queries. A new card gets its own
 * random UUID, CONFIRMED status and version 1 unless these are passed in.
 */
data class PersonCard(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val familyId: String,
    val name: String,
    val namePinyin: String? = null,
    val gender: String? = null,
    val generation: Int? = null,
    val birthDate: String? = null,
    val deathDate: String? = null,
    val status: CardStatus = CardStatus.CONFIRMED,
    val source: String? = null,
    val biography: String? = null,
    val alias: String? = null,
    val notes: String? = null,
    val avatarUri: String? = null,
    val version: Int = 1,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false
)

/**
 * 人物及其媒体
 */
data class PersonWithMedia(
    @Embedded val person: PersonCard,
    @Relation(parentColumn = "id", entityColumn = "personId")
    val media: List<Media>
)
