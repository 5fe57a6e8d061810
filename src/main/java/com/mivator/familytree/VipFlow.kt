/*
 * Flow that maps each upstream user, or null, to a VIP boolean through VipFlowCollector.
 */
package com.mivator.familytree

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VipFlow(private val upstream: Flow<User?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VipFlowCollector(collector))
    }
}
