/*
 * Fetches a user's cloud backups and stores them in the view model only when the call succeeds
 * with data. Otherwise the previous list is kept, and exceptions are logged.
 */
package com.mivator.familytree

import android.util.Log
import com.mivator.familytree.service.qwen.ProxyClient

suspend fun loadCloudBackupsAction(user: User, viewModel: MainViewModel) {
    try {
        val resp = ProxyClient.getCloudBackups(user.id)
        resp.data?.takeIf { resp.success }?.let { backups ->
            viewModel._cloudBackups.value = backups
        }
    } catch (e: Exception) {
        Log.e("Backup", "获取云备份列表失败", e)
    }
}
