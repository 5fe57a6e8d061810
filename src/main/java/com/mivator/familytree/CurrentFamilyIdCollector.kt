/*
 * Copies every collected string into ProxyClient.currentFamilyId, so the most recent emission
 * always wins.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.flow.FlowCollector

object CurrentFamilyIdCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ProxyClient.currentFamilyId = value
    }
}
