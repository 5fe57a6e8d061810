/*
 * Asks the proxy service whether this family has synced data, stores the answer on the view model,
 * then reports it to the callback on the main thread.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSyncStatusCoroutine(
    private val familyId: String,
    private val viewModel: MainViewModel,
    private val onResult: (hasData: Boolean, message: String) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val response = ProxyClient.service.getSyncStatus(familyId)
            viewModel._hasSyncedData.value = response.hasData
            withContext(Dispatchers.Main) {
                onResult(response.hasData, response.message ?: "")
            }
        } catch (e: Exception) {
            // Any failure sends false and an empty message to the callback.
            withContext(Dispatchers.Main) {
                onResult(false, "")
            }
        }
    }
}
