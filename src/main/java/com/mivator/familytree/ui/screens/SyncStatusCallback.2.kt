/*
 * Callback that, while syncing, stores the message or a default text; a false flag leaves status
 * untouched.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SyncStatusCallback(private val syncStatus: MutableState<String?>) : (Boolean, String?) -> Unit {
    override operator fun invoke(syncing: Boolean, msg: String?) {
        if (syncing) {
            syncStatus.value = msg ?: "正在同步中..."
        }
    }
}
