/*
 * Stores each status string it receives in the shared sync status state, overwriting the previous
 * one.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SyncStatusUpdateHandler(
    private val syncStatus: MutableState<String>
) : (String) -> Unit {
    override fun invoke(status: String) {
        syncStatus.value = status
    }
}
