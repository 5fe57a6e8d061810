/*
 * Room access to the audit_log table: a suspending insert, which takes a Continuation, and a query
 * for one family's entries, newest timestamp first, returned as a Flow that re-emits when the
 * table changes.
 */
package com.mivator.familytree.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.mivator.familytree.data.entity.AuditLog;

import flow.Flow;

import kotlin.Unit;

import java.util.List;

import coroutines.Continuation;

@Dao
public interface AuditLogDao {
    @Insert
    Object insert(AuditLog auditLog, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM audit_log WHERE familyId = :familyId ORDER BY timestamp DESC")
    Flow<List<AuditLog>> getByFamily(String familyId);
}
