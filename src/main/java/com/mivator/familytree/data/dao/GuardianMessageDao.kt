/*
 * Room access for guardian_messages, read newest first in pages per family. getRecentMessages
 * observes the latest page, and getMessagesBefore fetches the next older page when given the
 * createdAt of the oldest row already shown.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mivator.familytree.data.entity.GuardianMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GuardianMessageDao {
    @Query("SELECT * FROM guardian_messages WHERE familyId = :familyId ORDER BY createdAt DESC LIMIT :limit")
    fun getRecentMessages(familyId: String, limit: Int = 20): Flow<List<GuardianMessageEntity>>

    /**
     * The comparison on createdAt is strict, so rows at exactly the cursor time are skipped: a
     * cursor of 1000 excludes every row stamped 1000.
     */
    @Query("SELECT * FROM guardian_messages WHERE familyId = :familyId AND createdAt < :beforeTimestamp ORDER BY createdAt DESC LIMIT :limit")
    suspend fun getMessagesBefore(familyId: String, beforeTimestamp: Long, limit: Int = 20): List<GuardianMessageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: GuardianMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<GuardianMessageEntity>)

    @Query("DELETE FROM guardian_messages WHERE familyId = :familyId")
    suspend fun deleteByFamily(familyId: String)

    @Query("SELECT COUNT(*) FROM guardian_messages WHERE familyId = :familyId")
    suspend fun getCountByFamily(familyId: String): Int
}
