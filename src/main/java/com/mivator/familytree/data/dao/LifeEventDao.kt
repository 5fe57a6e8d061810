/*
 * Room access for life_events, which belong to a person and reach a family only through a join
 * with person_cards. Reads hide soft-deleted rows, except getById and getDirtyByFamily. In the
 * sync cycle, softDeleteById marks a row deleted and dirty, getDirtyByFamily returns a family's
 * dirty rows, and markAsSynced clears the flag. Hard deletes by row, by id or by person remove
 * rows outright.
 */
package com.mivator.familytree.data.dao

import androidx.room.Delete
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mivator.familytree.data.entity.LifeEvent
import kotlinx.coroutines.flow.Flow

@Dao
interface LifeEventDao {
    /**
     * Ordered by sortOrder, with yearStart deciding between rows that share a sortOrder.
     */
    @Query("SELECT * FROM life_events WHERE personId = :personId AND isDeleted = 0 ORDER BY sortOrder ASC, yearStart ASC")
    fun getByPerson(personId: String): Flow<List<LifeEvent>>

    @Query("SELECT * FROM life_events WHERE personId = :personId AND isDeleted = 0 ORDER BY sortOrder ASC, yearStart ASC")
    suspend fun getByPersonList(personId: String): List<LifeEvent>

    @Query("SELECT * FROM life_events WHERE id = :id")
    suspend fun getById(id: String): LifeEvent?

    @Query("SELECT le.* FROM life_events le INNER JOIN person_cards p ON le.personId = p.id WHERE p.familyId = :familyId AND le.isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<LifeEvent>

    /**
     * Rows whose personId has no person_cards row drop out of the inner join.
     */
    @Query("SELECT le.* FROM life_events le INNER JOIN person_cards p ON le.personId = p.id WHERE p.familyId = :familyId AND le.isDeleted = 0")
    suspend fun getByFamily(familyId: String): List<LifeEvent>

    @Query("UPDATE life_events SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(event: LifeEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(events: List<LifeEvent>)

    @Update
    suspend fun update(event: LifeEvent)

    @Delete
    suspend fun delete(event: LifeEvent)

    @Query("DELETE FROM life_events WHERE personId = :personId")
    suspend fun deleteByPerson(personId: String)

    @Query("DELETE FROM life_events WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Keeps the row, so the dirty flag carries the deletion to getDirtyByFamily.
     */
    @Query("UPDATE life_events SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())
}
