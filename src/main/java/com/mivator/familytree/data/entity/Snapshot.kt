package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 快照实体
 */
@Entity(tableName = "snapshots")
data class Snapshot(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val familyId: String,
    val versionTag: String,
    val dataJson: String,            // 快照数据
    val nodeCount: Int,
    val edgeCount: Int,
    val createdAt: Long = System.currentTimeMillis(),
    val description: String? = null  // 快照描述/备注
)
