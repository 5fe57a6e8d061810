/*
 * Implements the audit log DAO on Room. The constructor builds an insertion adapter that maps each
 * AuditLog field to a positional parameter of a prepared INSERT, and insert runs that adapter
 * inside an explicit transaction through a suspending call. getByFamily binds the family id once
 * to a pooled query and returns a Flow that reruns the query whenever audit_log is invalidated,
 * rebuilding an AuditLog from each cursor row. Both paths use the same RoomDatabase held in __db.
 */
package com.mivator.familytree.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.mivator.familytree.data.entity.AuditLog;

import flow.Flow;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import coroutines.Continuation;

import sqlite.SupportSQLiteStatement;

public final class AuditLogDao_Impl implements AuditLogDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert, so the INSERT statement is compiled from createQuery and then
     * rebound for each entity.
     */
    private final EntityInsertionAdapter<AuditLog> __insertionAdapterOfAuditLog;

    public AuditLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAuditLog = new EntityInsertionAdapter<AuditLog>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes any constraint violation fail the statement, so the insert throws
                // and the surrounding transaction is not marked successful.
                return "INSERT OR ABORT INTO `audit_log` (`id`,`familyId`,`userId`,`action`,`entityType`,`entityId`,`details`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AuditLog entity) {
                // Binding indexes are 1-based and must follow the column order in createQuery: id
                // is 1, familyId is 2, and so on up to timestamp at 8.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getFamilyId());
                statement.bindString(3, entity.getUserId());
                statement.bindString(4, entity.getAction());
                statement.bindString(5, entity.getEntityType());
                statement.bindString(6, entity.getEntityId());
                // details is the only column that can be null here, so it gets bindNull instead of
                // a string.
                if (entity.getDetails() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDetails());
                }
                statement.bindLong(8, entity.getTimestamp());
            }
        };
    }

    /**
     * Every column binds as a String or long directly, so no TypeConverter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final AuditLog log, Continuation<? super Unit> $completion) {
        // The true flag marks the work as transactional, so Room runs the Callable on its
        // transaction executor and suspends the caller until it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached, so a failed insert rolls back.
                AuditLogDao_Impl.this.__db.beginTransaction();
                try {
                    AuditLogDao_Impl.this.__insertionAdapterOfAuditLog.insert(log);
                    AuditLogDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AuditLogDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<AuditLog>> getByFamily(String familyId) {
        // The statement comes from Room's pool with one argument slot, for the familyId
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audit_log WHERE familyId = ? ORDER BY timestamp DESC", 1);
        _statement.bindString(1, familyId);
        // The false flag means no wrapping transaction, and the table array tells Room which
        // table's invalidations should rerun the Callable and emit a new list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"audit_log"}, new Callable<List<AuditLog>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AuditLog> call() throws Exception {
                // The false flag asks for no cursor copy, and null means no cancellation signal.
                Cursor _cursor = DBUtil.query(AuditLogDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per query rather than per row, and any
                    // missing column throws before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // The list is presized to the row count. An empty result gives an empty list,
                    // not null.
                    List<AuditLog> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
                        String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        String _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        String _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                        String _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                        // Only details checks isNull, matching the nullable binding in the insert
                        // adapter.
                        String _tmpDetails = _cursor.isNull(_cursorIndexOfDetails) ? null : _cursor.getString(_cursorIndexOfDetails);
                        _result.add(new AuditLog(_tmpId, _tmpFamilyId, _tmpUserId, _tmpAction, _tmpEntityType, _tmpEntityId, _tmpDetails, _cursor.getLong(_cursorIndexOfTimestamp)));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if reading a row throws.
                    _cursor.close();
                }
            }
        });
    }
}
