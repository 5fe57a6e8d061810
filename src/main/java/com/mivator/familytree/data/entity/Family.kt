/*
 * Room entity for the families table, whose default id joins the current epoch milliseconds with
 * the first 12 characters of a dashless random UUID.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The default id takes the form fam_<millis>_<12 hex characters>, and lastSyncTimestamp starts at
 * 0L before any sync.
 */
@Entity(tableName = "families")
data class Family(
    @PrimaryKey
    val id: String =
        "fam_${System.currentTimeMillis()}_${UUID.randomUUID().toString().replace("-", "").take(12)}",
    val name: String,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false,
    val lastSyncTimestamp: Long = 0L,
    val isDemo: Boolean = false
)
