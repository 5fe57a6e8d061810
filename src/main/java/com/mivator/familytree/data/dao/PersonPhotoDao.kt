/*
 * Room access for person_photos, listed per person by sortOrder with the newest first on ties.
 * Soft deletion marks a photo deleted and dirty, so getDirtyByFamily, which reaches the family
 * through person_cards, can report it until markAsSynced clears the flag.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mivator.familytree.data.entity.PersonPhoto
import kotlinx.coroutines.flow.Flow

@Dao
interface PersonPhotoDao {
    @Query("SELECT * FROM person_photos WHERE personId = :personId AND isDeleted = 0 ORDER BY sortOrder ASC, createdAt DESC")
    fun getPhotosForPerson(personId: String): Flow<List<PersonPhoto>>

    /**
     * Takes the MAX over all of the person's photos, soft-deleted ones included, and returns null
     * rather than 0 when the person has no photos.
     */
    @Query("SELECT MAX(sortOrder) FROM person_photos WHERE personId = :personId")
    suspend fun getMaxSortOrder(personId: String): Int?

    @Query("SELECT pp.* FROM person_photos pp INNER JOIN person_cards p ON pp.personId = p.id WHERE p.familyId = :familyId AND pp.isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<PersonPhoto>

    @Query("UPDATE person_photos SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photo: PersonPhoto)

    @Delete
    suspend fun delete(photo: PersonPhoto)

    /**
     * Hard delete of every photo of the person, which leaves no dirty row behind.
     */
    @Query("DELETE FROM person_photos WHERE personId = :personId")
    suspend fun deleteAllForPerson(personId: String)

    @Query("UPDATE person_photos SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())
}
