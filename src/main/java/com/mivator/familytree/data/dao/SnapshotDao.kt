/*
 * Room access to snapshots: a plain insert and a live list for each family.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.mivator.familytree.data.entity.Snapshot
import kotlinx.coroutines.flow.Flow

@Dao
interface SnapshotDao {
    @Query("SELECT * FROM snapshots WHERE familyId = :familyId ORDER BY createdAt DESC")
    fun getByFamily(familyId: String): Flow<List<Snapshot>>

    @Insert
    suspend fun insert(snapshot: Snapshot)
}
