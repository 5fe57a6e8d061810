/*
 * Copies each checked value it receives into the shared cloud backup flag, replacing the previous
 * value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 设置云端备份开关
 */
class CloudBackupChangeHandler(
    private val withCloudBackup: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        withCloudBackup.value = checked
    }
}
