/*
 * Room access for media rows tied to persons. Observed reads skip soft-deleted rows.
 * getDirtyByFamily reaches a family through person_cards and includes soft-deleted rows, so a
 * deletion made by softDeleteById is returned until markAsSynced clears its isDirty flag.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mivator.familytree.data.entity.Media
import kotlinx.coroutines.flow.Flow

@Dao
interface MediaDao {
    /**
     * Covers every family, since nothing here narrows by familyId.
     */
    @Query("SELECT * FROM media WHERE isDeleted = 0")
    fun getAll(): Flow<List<Media>>

    @Query("SELECT * FROM media WHERE personId = :personId AND isDeleted = 0")
    fun getByPersonId(personId: String): Flow<List<Media>>

    @Query("SELECT m.* FROM media m INNER JOIN person_cards p ON m.personId = p.id WHERE p.familyId = :familyId AND m.isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<Media>

    @Query("UPDATE media SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(media: Media)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(media: List<Media>)

    @Update
    suspend fun update(media: Media)

    @Query("DELETE FROM media WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Hard delete of a batch; unlike softDeleteById, it leaves nothing for getDirtyByFamily to
     * report.
     */
    @Query("DELETE FROM media WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    @Query("UPDATE media SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())
}
