/*
 * Deletes a chronicle event through the proxy. On success it removes the event from the in-memory
 * list and lowers the total count without reloading.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient
import kotlin.coroutines.cancellation.CancellationException

suspend fun deleteChronicleEventAction(id: String, viewModel: MainViewModel) {
    try {
        val resp = ProxyClient.deleteChronicleEvent(id)
        if (resp.success) {
            viewModel._chronicleEvents.value =
                viewModel._chronicleEvents.value.filter { it.id != id }
            val cnt = viewModel._chronicleTotalCount.value - 1
            // Clamped at zero: a count of 0 becomes -1 and is stored as 0.
            viewModel._chronicleTotalCount.value = if (cnt < 0) 0 else cnt
            viewModel._toastMessage.value = "删除成功"
        } else {
            viewModel._toastMessage.value = resp.message ?: "删除失败"
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel._toastMessage.value = "删除失败: ${e.message}"
    }
}
