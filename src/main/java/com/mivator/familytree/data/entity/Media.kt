package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 媒体实体（照片、音频）
 */
@Entity(tableName = "media")
data class Media(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val personId: String? = null,
    val type: MediaType,
    val localPath: String? = null,
    val remoteUrl: String? = null,
    val duration: Long? = null,
    val size: Long? = null,
    val hash: String? = null,
    val description: String? = null,
    val mimeType: String? = null,
    val originalFileName: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val uploadStatus: UploadStatus = UploadStatus.PENDING,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isDirty: Boolean = false,
    val isDeleted: Boolean = false
)
