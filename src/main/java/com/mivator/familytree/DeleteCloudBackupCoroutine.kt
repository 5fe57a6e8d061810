/*
 * Deletes one cloud backup through the proxy client and tells the user whether it worked by
 * setting the toast message.
 */
package com.mivator.familytree

import android.util.Log

import com.mivator.familytree.service.qwen.ProxyClient

suspend fun MainViewModel.DeleteCloudBackupCoroutine(backupId: String, userId: String) {
            try {
                val result = ProxyClient.deleteCloudBackup(backupId, userId)
                if (result.success) {
                    _toastMessage.value = "云备份已删除"
                    // Reloads the list only after a successful delete, so the removed backup drops
                    // out of it.
                    loadCloudBackups()
                } else {
                    _toastMessage.value = "删除失败: ${result.message}"
                }
            } catch (e: Exception) {
                // Exceptions are logged and shown as a toast instead of reaching the caller.
                Log.e("Backup", "删除失败", e)
                _toastMessage.value = "删除失败: ${e.message}"
            }
        }
