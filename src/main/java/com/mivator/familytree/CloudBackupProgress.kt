/*
 * Sends a fixed cloud-backup progress message to the callback, if one is given.
 */
package com.mivator.familytree

suspend fun MainViewModel.CloudBackupProgress(onProgress: ((String) -> Unit)?) {
                onProgress?.invoke("正在进行云备份...")
    }
