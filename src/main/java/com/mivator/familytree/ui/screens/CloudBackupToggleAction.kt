/*
 * Flips the shared cloud backup flag on each call, so two calls restore the starting value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 云端备份开关
 */
class CloudBackupToggleAction(
    private val withCloudBackup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        withCloudBackup.value = !withCloudBackup.value
    }
}
