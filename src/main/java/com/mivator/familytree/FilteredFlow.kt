/*
 * Flow that sends upstream family lists through FilteredFlowCollector, so empty lists never reach
 * the downstream collector.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val upstream: Flow<List<Family>>) : Flow<List<Family>> {
    override suspend fun collect(collector: FlowCollector<List<Family>>) {
        upstream.collect(FilteredFlowCollector(collector))
    }
}
