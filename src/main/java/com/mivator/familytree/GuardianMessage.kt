/*
 * Holds one chat message, whether the user sent it, and its creation time in epoch milliseconds.
 */
package com.mivator.familytree

data class GuardianMessage(
    val content: String,
    val isFromUser: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
)
