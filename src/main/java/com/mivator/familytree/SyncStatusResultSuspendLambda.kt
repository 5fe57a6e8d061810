/*
 * Passes the response's isSyncing flag and message unchanged to onResult when invoked.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.SyncStatusResponse

/** checkSyncStatus 状态返回的协程 */
class SyncStatusResultSuspendLambda(
    private val onResult: (Boolean, String?) -> Unit,
    private val response: SyncStatusResponse
) {
    suspend operator fun invoke() { onResult(response.isSyncing, response.message) }
}
