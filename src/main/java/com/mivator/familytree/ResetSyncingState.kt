/*
 * Clears the syncing flag to mark that no sync is running.
 */
package com.mivator.familytree

suspend fun MainViewModel.ResetSyncingState() {
                _isSyncing.value = false
    }
