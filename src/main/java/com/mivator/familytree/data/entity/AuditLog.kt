package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 审计日志实体 (AuditLog)
 */
@Entity(tableName = "audit_log")
data class AuditLog(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val familyId: String = "",
    val userId: String = "local_user",
    val action: String = "",
    val entityType: String = "",
    val entityId: String = "",
    val details: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
