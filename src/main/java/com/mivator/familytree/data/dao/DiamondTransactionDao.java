/*
 * Room access to the diamond_transactions table, keyed by userId. Each suspending method takes a
 * Continuation: inserts, deletes, the latest balanceAfter, a sum of amounts and a limited recent
 * list. getTransactionsByUser instead returns a Flow of the user's full history, newest first.
 */
package com.mivator.familytree.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.mivator.familytree.data.entity.DiamondTransaction;

import flow.Flow;

import kotlin.Unit;

import java.util.List;

import coroutines.Continuation;

@Dao
public interface DiamondTransactionDao {
    /**
     * Removes every row for the user in one statement, unlike deleteTransaction, which removes a
     * single entity.
     */
    @Query("DELETE FROM diamond_transactions WHERE userId = :userId")
    Object deleteAllTransactionsByUser(String userId, Continuation<? super Unit> continuation);

    @Delete
    Object deleteTransaction(DiamondTransaction diamondTransaction, Continuation<? super Unit> continuation);

    /**
     * The balance comes from the newest row's stored balanceAfter and is not recomputed from the
     * amounts.
     */
    @Query("SELECT balanceAfter FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC LIMIT 1")
    Object getLatestBalance(String userId, Continuation<? super Integer> continuation);

    /**
     * Ordered newest first, then capped by the bound limit. For example, limit 5 returns at most
     * the five latest rows.
     */
    @Query("SELECT * FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC LIMIT :limit")
    Object getRecentTransactions(String userId, int limit, Continuation<? super List<DiamondTransaction>> continuation);

    /**
     * Sums every amount for the user regardless of sign. SQL SUM gives NULL when the user has no
     * rows.
     */
    @Query("SELECT SUM(amount) FROM diamond_transactions WHERE userId = :userId")
    Object getTotalSpent(String userId, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM diamond_transactions WHERE userId = :userId ORDER BY timestamp DESC")
    Flow<List<DiamondTransaction>> getTransactionsByUser(String userId);

    @Insert
    Object insertTransaction(DiamondTransaction diamondTransaction, Continuation<? super Unit> continuation);

    @Insert
    Object insertTransactions(List<DiamondTransaction> transactions, Continuation<? super Unit> continuation);
}
