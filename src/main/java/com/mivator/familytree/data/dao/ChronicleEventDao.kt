/*
 * Room access for the chronicle_events table, scoped by familyId. Edits follow a dirty-flag cycle:
 * soft deletion sets isDeleted and isDirty and stamps updatedAt, getDirtyByFamily collects the
 * flagged rows, and markAsSynced clears the flag on the given ids. replaceEvents swaps a family's
 * whole set in one transaction.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.mivator.familytree.data.entity.ChronicleEvent
import kotlinx.coroutines.flow.Flow

@Dao
interface ChronicleEventDao {
    /**
     * Newest first, by timestamp descending with ties broken by createdAt descending. There is no
     * isDeleted filter, so soft-deleted rows are included.
     */
    @Query("""
        SELECT * FROM chronicle_events
        WHERE familyId = :familyId
        ORDER BY timestamp DESC, createdAt DESC
    """)
    fun getAllEventsFlow(familyId: String): Flow<List<ChronicleEvent>>

    @Query("""
        SELECT * FROM chronicle_events
        WHERE familyId = :familyId
        ORDER BY timestamp DESC, createdAt DESC
    """)
    suspend fun getAllEventsOnce(familyId: String): List<ChronicleEvent>

    /**
     * Oldest first and without soft-deleted rows, unlike the two queries above.
     */
    @Query("SELECT * FROM chronicle_events WHERE familyId = :familyId AND isDeleted = 0 ORDER BY timestamp ASC")
    fun getEventsByFamily(familyId: String): Flow<List<ChronicleEvent>>

    @Query("""
        SELECT * FROM chronicle_events 
        WHERE familyId = :familyId AND isManual = 1
        ORDER BY timestamp DESC, createdAt DESC
    """)
    fun getManualChronicleEvents(familyId: String): Flow<List<ChronicleEvent>>

    /**
     * Removes every row of the family whose isManual is 0 and keeps the manual ones.
     */
    @Query("DELETE FROM chronicle_events WHERE familyId = :familyId AND isManual = 0")
    suspend fun deleteAiGeneratedEvents(familyId: String)
    
    @Query("DELETE FROM chronicle_events WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM chronicle_events WHERE familyId = :familyId")
    suspend fun deleteAllByFamily(familyId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(event: ChronicleEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(events: List<ChronicleEvent>)

    @Query("SELECT * FROM chronicle_events WHERE familyId = :familyId AND isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<ChronicleEvent>

    @Query("SELECT * FROM chronicle_events WHERE id = :id")
    suspend fun getById(id: String): ChronicleEvent?

    @Query("UPDATE chronicle_events SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())

    @Query("UPDATE chronicle_events SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Update
    suspend fun update(event: ChronicleEvent)

    @Query("SELECT COUNT(*) FROM chronicle_events WHERE familyId = :familyId")
    suspend fun getChronicleEventsCount(familyId: String): Int

    /**
     * The delete and the insert run in one transaction, so a failing insert rolls back the delete
     * and observers never see the family emptied. Manual and soft-deleted rows are dropped as
     * well.
     */
    @Transaction
    suspend fun replaceEvents(familyId: String, events: List<ChronicleEvent>) {
        deleteAllByFamily(familyId)
        insertAll(events)
    }
}
