/*
 * Builds a click callback that hides the cloud-import dialog by clearing its flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 云备份导入取消操作
 */
fun CloudImportDismissAction(showCloudImportDialog: MutableState<Boolean>): () -> Unit {
    return { showCloudImportDialog.value = false }
}
