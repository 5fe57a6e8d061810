/*
 * Sends one chronicle event to the proxy as a single-item manual batch for its family and reports
 * the result as a toast on the view model. On success the family's events are reloaded from the
 * server rather than patched locally.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.service.qwen.ManualChronicleEvent
import com.mivator.familytree.service.qwen.ProxyClient
import kotlin.coroutines.cancellation.CancellationException

suspend fun addChronicleEventAction(event: ChronicleEvent, viewModel: MainViewModel) {
    try {
        val manual = ManualChronicleEvent(
            id = event.id,
            title = event.title,
            summary = event.summary,
            yearLabel = event.yearLabel,
            timestamp = event.timestamp,
            type = event.type.name,
            mediaUrls = event.mediaUrls,
            relatedPersonIds = event.relatedPersonIds,
        )
        val resp = ProxyClient.saveManualChronicleEvents(event.familyId, listOf(manual))
        if (resp.success) {
            viewModel.refreshChronicleEvents(event.familyId)
            viewModel._toastMessage.value = "添加成功"
        } else {
            viewModel._toastMessage.value = resp.message ?: "添加失败"
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation ends the coroutine instead of showing a failure toast.
        throw e
    } catch (e: Exception) {
        viewModel._toastMessage.value = "添加失败: ${e.message}"
    }
}
