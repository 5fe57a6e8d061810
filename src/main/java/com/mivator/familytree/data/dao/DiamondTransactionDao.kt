/*
 * Room access to a per-user ledger in diamond_transactions. Rows are inserted one at a time or as
 * a batch, read back newest first as a limited list or a live Flow, and deleted either singly or
 * all at once for a user. Each row stores its own balanceAfter, so the current balance is read
 * from the newest row.
 */
package com.mivator.familytree.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.mivator.familytree.data.entity.DiamondTransaction

import kotlinx.coroutines.flow.Flow

@Dao
interface DiamondTransactionDao {
    @Query("DELETE FROM diamond_transactions WHERE userId = :userId")
    suspend fun deleteAllTransactionsByUser(userId: String)

    @Delete
    suspend fun deleteTransaction(diamondTransaction: DiamondTransaction)

    /**
     * Returns null when the user has no rows. When several rows share the newest timestamp, SQL
     * does not fix which of them is picked.
     */
    @Query("SELECT balanceAfter FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestBalance(userId: String): Int?

    @Query("SELECT * FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecentTransactions(userId: String, limit: Int): List<DiamondTransaction>

    /**
     * SQL SUM over no rows gives NULL, hence the nullable Int. It adds the amount column exactly
     * as stored, whatever its sign, so the result is the net of every row.
     */
    @Query("SELECT SUM(amount) FROM diamond_transactions WHERE userId = :userId")
    suspend fun getTotalSpent(userId: String): Int?

    @Query("SELECT * FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC")
    fun getTransactionsByUser(userId: String): Flow<List<DiamondTransaction>>

    @Insert
    suspend fun insertTransaction(diamondTransaction: DiamondTransaction)

    @Insert
    suspend fun insertTransactions(transactions: List<DiamondTransaction>)
}
