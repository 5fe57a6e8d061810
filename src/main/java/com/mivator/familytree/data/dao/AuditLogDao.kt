/*
 * Room access to audit_log: insert appends one row, and getByFamily streams a family's rows newest
 * first, re-emitting whenever the table changes.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.mivator.familytree.data.entity.AuditLog

import kotlinx.coroutines.flow.Flow

@Dao
interface AuditLogDao {
    @Insert
    suspend fun insert(auditLog: AuditLog)

    @Query("SELECT * FROM audit_log WHERE familyId = :familyId ORDER BY timestamp DESC")
    fun getByFamily(familyId: String): Flow<List<AuditLog>>
}
