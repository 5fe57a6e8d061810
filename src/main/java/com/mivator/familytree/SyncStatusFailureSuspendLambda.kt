/*
 * Reports failure to onResult as not syncing with a null message.
 */
package com.mivator.familytree

/** checkSyncStatus 失败返回的协程 */
class SyncStatusFailureSuspendLambda(
    private val onResult: (Boolean, String?) -> Unit
) {
    suspend operator fun invoke() { onResult(false, null) }
}
