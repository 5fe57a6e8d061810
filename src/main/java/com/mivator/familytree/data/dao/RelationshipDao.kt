/*
 * Room data access for the relationships table, covering upserts, soft and hard deletes, sync
 * flags and reads scoped to a family. Ordinary reads hide soft-deleted rows. Sync runs in two
 * steps: rows changed locally carry isDirty = 1, getDirtyByFamily collects them, and markAsSynced
 * clears the flag by id afterwards. The graph queries walk PARENT_CHILD and SPOUSE edges and
 * return PersonCard rows from person_cards.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import kotlinx.coroutines.flow.Flow

@Dao
interface RelationshipDao {
    /**
     * With REPLACE, a conflicting row is removed and the new one written, so insert and upsert
     * behave the same.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(relationship: Relationship)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(relationship: Relationship)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(relationships: List<Relationship>)

    /**
     * The Flow re-emits the whole filtered list whenever Room sees the relationships table change.
     */
    @Query("SELECT * FROM relationships WHERE isDeleted = 0")
    fun getAll(): Flow<List<Relationship>>

    @Query("SELECT * FROM relationships WHERE familyId = :familyId AND isDeleted = 0")
    fun getByFamily(familyId: String): Flow<List<Relationship>>

    @Query("SELECT * FROM relationships WHERE familyId = :familyId AND isDeleted = 0")
    suspend fun getByFamilyOnce(familyId: String): List<Relationship>

    /**
     * There is no isDeleted filter here, so rows soft-deleted by softDeleteById are returned along
     * with the other pending changes.
     */
    @Query("SELECT * FROM relationships WHERE familyId = :familyId AND isDirty = 1")
    suspend fun getDirtyByFamily(familyId: String): List<Relationship>

    /**
     * The row is marked deleted and dirty rather than removed, and the default timestamp is taken
     * at call time.
     */
    @Query("UPDATE relationships SET isDeleted = 1, isDirty = 1, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, updatedAt: Long = System.currentTimeMillis())

    @Query("DELETE FROM relationships WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM relationships WHERE familyId = :familyId")
    suspend fun deleteByFamily(familyId: String)

    @Query("UPDATE relationships SET isDirty = 0 WHERE id IN (:ids)")
    suspend fun markAsSynced(ids: List<String>)

    @Query("DELETE FROM relationships")
    suspend fun deleteAll()

    /**
     * Retrieve all direct ancestors (incl. parents) recursively.
     * Uses a recursive CTE (Common Table Expression).
     */
    @Query("""
        WITH RECURSIVE ancestors(id, depth) AS (
            -- Base case: 直接父母
            SELECT fromPersonId, 1 
            FROM relationships 
            WHERE toPersonId = :personId AND type = 'PARENT_CHILD' AND isDeleted = 0
            
            UNION ALL
            
            -- Recursive step: 父母的父母
            SELECT r.fromPersonId, a.depth + 1
            FROM relationships r
            JOIN ancestors a ON r.toPersonId = a.id
            WHERE r.type = 'PARENT_CHILD' AND r.isDeleted = 0 AND a.depth < :maxDepth
        )
        SELECT * FROM person_cards 
        WHERE id IN (SELECT id FROM ancestors)
        ORDER BY generation DESC
    """)
    /**
     * fromPersonId is the parent and toPersonId the child. The depth limit applies only in the
     * recursive step, so the base case always yields parents. With maxDepth = 2 you get parents
     * and grandparents, and with maxDepth = 0 you still get parents. UNION ALL can list a person
     * twice, but the outer IN returns each card once.
     */
    suspend fun getAncestors(personId: String, maxDepth: Int = 10): List<PersonCard>

    /**
     * Retrieve all descendants (incl. children) recursively.
     */
    @Query("""
        WITH RECURSIVE descendants(id, depth) AS (
            -- Base case: 直接子女
            SELECT toPersonId, 1 
            FROM relationships 
            WHERE fromPersonId = :personId AND type = 'PARENT_CHILD' AND isDeleted = 0
            
            UNION ALL
            
            -- Recursive step: 子女的子女
            SELECT r.toPersonId, d.depth + 1
            FROM relationships r
            JOIN descendants d ON r.fromPersonId = d.id
            WHERE r.type = 'PARENT_CHILD' AND r.isDeleted = 0 AND d.depth < :maxDepth
        )
        SELECT * FROM person_cards 
        WHERE id IN (SELECT id FROM descendants)
        ORDER BY generation ASC
    """)
    /**
     * This is the same walk as getAncestors in the other direction, from fromPersonId to
     * toPersonId, ordered by ascending generation.
     */
    suspend fun getDescendants(personId: String, maxDepth: Int = 10): List<PersonCard>

    /**
     * Retrieve immediate family (Parents, Spouses, Children).
     */
    @Transaction
    @Query("""
        SELECT * FROM person_cards WHERE id IN (
            SELECT fromPersonId FROM relationships WHERE toPersonId = :personId AND type = 'PARENT_CHILD' AND isDeleted = 0 -- Parents
            UNION
            SELECT toPersonId FROM relationships WHERE fromPersonId = :personId AND type = 'PARENT_CHILD' AND isDeleted = 0 -- Children
            UNION
            SELECT toPersonId FROM relationships WHERE fromPersonId = :personId AND type = 'SPOUSE' AND isDeleted = 0       -- Spouse (Out)
            UNION
            SELECT fromPersonId FROM relationships WHERE toPersonId = :personId AND type = 'SPOUSE' AND isDeleted = 0       -- Spouse (In)
        )
    """)
    /**
     * Spouse edges are matched both ways because either person may be stored as fromPersonId.
     * UNION drops duplicate ids, and with no ORDER BY the order of the result is unspecified.
     */
    suspend fun getImmediateFamily(personId: String): List<PersonCard>
}
