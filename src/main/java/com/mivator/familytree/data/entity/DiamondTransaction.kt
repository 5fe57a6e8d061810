/*
 * Room entity for the diamond_transactions table, where each row records one diamond balance
 * change: its signed reason, amount and resulting balance.
 */
package com.mivator.familytree.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * relatedEntityId stays null when no other record is linked, and timestamp defaults to
 * construction time.
 */
@Entity(tableName = "diamond_transactions")
data class DiamondTransaction(
    @PrimaryKey val id: String,
    val userId: String,
    val type: TransactionType,
    val amount: Int,
    val balanceAfter: Int,
    val description: String,
    val relatedEntityId: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Reason codes stored in the type column, so renaming a constant can break reading rows
     * already saved.
     */
    enum class TransactionType {
        RECHARGE,
        FAMILY_TREE_COLLECT,
        SINGLE_COLLECT,
        BATCH_COLLECT,
        LIVE_VOICE_COLLECT,
        AUDIO_FILE_COLLECT,
        GUARDIAN_MSG,
        GUARDIAN_VOICE,
        CHRONICLE_CURATION,
        BIOGRAPHY_UPDATE,
        LIFE_EVENTS_GENERATE,
        PDF_IMPORT,
        DIALOGUE_COLLECT,
        REFUND
    }
}
