/*
 * Room access for person_cards, the rows that life events, media and photos join to for their
 * familyId. Family lists are ordered by generation, then name, and hide soft-deleted cards.
 * softDeleteById marks a card deleted and dirty, getDirtyByFamily returns it, and markAsSynced
 * clears the flag. getById, both counts and getPendingReview ignore isDeleted.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonWithMedia
import kotlinx.coroutines.flow.Flow

@Dao
interface PersonCardDao {
    /**
     * Ascending generation puts lower numbers first, and under SQLite ordering a NULL generation
     * sorts before any number.
     */
    @Query("SELECT * FROM person_cards WHERE familyId = :familyId AND isDeleted = 0 ORDER BY generation ASC, name ASC")
    fun getByFamily(familyId: String): Flow<List<PersonCard>>

    @Query("SELECT * FROM person_cards WHERE isDeleted = 0 ORDER BY generation ASC, name ASC")
    fun getAll(): Flow<List<PersonCard>>

    @Query("SELECT * FROM person_cards WHERE id = :id")
    suspend fun getById(id: String): PersonCard?

    @Transaction
    @Query("SELECT * FROM person_cards WHERE id = :id")
    fun getPersonWithMedia(id: String): Flow<PersonWithMedia?>

    @Query("SELECT COUNT(*) FROM person_cards WHERE familyId = :familyId")
    suspend fun count(familyId: String): Int

    /**
     * Matches cards with no generation or a generation of zero or below, across all families and
     * including soft-deleted ones.
     */
    @Query("SELECT * FROM person_cards WHERE generation IS NULL OR generation <= 0")
    fun getPendingReview(): Flow<List<PersonCard>>

    @Query("SELECT * FROM person_cards WHERE familyId = :familyId AND isDeleted = 0 ORDER BY generation ASC, name ASC")
    suspend fun getByFamilyOnce(familyId: String): List<PersonCard>

    @Query("SELECT COUNT(*) FROM person_cards")
    suspend fun getCount(): Int

    @Query("SELECT * FROM person_cards WHERE familyId = :familyId AND isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<PersonCard>

    @Query("UPDATE person_cards SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(card: PersonCard)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(cards: List<PersonCard>)

    @Update
    suspend fun update(card: PersonCard)

    @Delete
    suspend fun delete(card: PersonCard)

    /**
     * Sets status and updatedAt only; isDirty is left as it is.
     */
    @Query("UPDATE person_cards SET status = 'CONFIRMED', updatedAt = :updatedAt WHERE id = :id")
    suspend fun confirm(id: String, updatedAt: Long = System.currentTimeMillis())

    @Query("DELETE FROM person_cards WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Hard-deletes every card of the family, whether soft-deleted or not.
     */
    @Query("DELETE FROM person_cards WHERE familyId = :familyId")
    suspend fun deleteByFamily(familyId: String)

    @Query("UPDATE person_cards SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())
}
