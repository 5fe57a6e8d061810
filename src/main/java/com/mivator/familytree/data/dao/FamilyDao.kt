/*
 * Room access to the families table: a live list of families not soft-deleted, single-row reads
 * and writes by id, and the family's last-sync timestamp.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.Flow

@Dao
interface FamilyDao {
    /**
     * Rows with isDeleted set are left out, and the oldest createdAt comes first.
     */
    @Query("SELECT * FROM families WHERE isDeleted = 0 ORDER BY createdAt ASC")
    fun getAll(): Flow<List<Family>>

    /**
     * There is no isDeleted filter, so a soft-deleted family is still emitted; the flow emits null
     * while no row has this id.
     */
    @Query("SELECT * FROM families WHERE id = :id")
    fun getById(id: String): Flow<Family?>

    /**
     * An existing row with the same id is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(family: Family)

    @Update
    suspend fun update(family: Family)

    /**
     * Removes the row outright, unlike the isDeleted flag that getAll honours.
     */
    @Query("DELETE FROM families WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Null when no family has this id.
     */
    @Query("SELECT lastSyncTimestamp FROM families WHERE id = :familyId")
    suspend fun getLastSyncTimestamp(familyId: String): Long?

    @Query("UPDATE families SET lastSyncTimestamp = :timestamp WHERE id = :familyId")
    suspend fun updateLastSyncTimestamp(familyId: String, timestamp: Long)
}
