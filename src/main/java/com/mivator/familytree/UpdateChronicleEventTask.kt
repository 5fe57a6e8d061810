/*
 * Saves an edited chronicle event by converting it to the proxy's manual-event form and sending it
 * as a one-item list for its family. On success the family's events are refreshed before the
 * success toast. A failed response shows its own message or a default one.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.service.qwen.ManualChronicleEvent
import com.mivator.familytree.service.qwen.ProxyClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MainViewModel.updateChronicleEvent(event: ChronicleEvent) {
    try {
        val manualEvent = ManualChronicleEvent(
            event.id,
            event.title,
            event.summary,
            event.yearLabel,
            event.timestamp,
            event.type.name,
            event.mediaUrls,
            event.relatedPersonIds
        )
        val response = ProxyClient.saveManualChronicleEvents(event.familyId, listOf(manualEvent))
        if (response.success) {
            refreshChronicleEvents(event.familyId)
            _toastMessage.value = "更新成功"
        } else {
            _toastMessage.value = response.message ?: "更新失败"
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine can stop, because the generic catch below
        // would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        // Other exceptions become a toast instead of propagating to the caller.
        _toastMessage.value = "更新失败: ${e.message}"
    }
}
