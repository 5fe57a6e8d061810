/*
 * Adds one lazy-list row per backup record to an enclosing lazy list, passing each row the shared
 * view model and dialog flags.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.qwen.BackupRecord

/**
 * 云备份列表项内容
 */
fun LazyListScope.BackupListContent(
    backups: State<List<BackupRecord>>,
    vm: MainViewModel,
    showCloudImportDialog: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<BackupRecord?>
) {
    // Each row receives its index and the whole backups state, not a single record.
    items(backups.value.size) { index ->
        BackupListItems(backups, index, vm, showCloudImportDialog, showDeleteConfirmDialog)
    }
}
