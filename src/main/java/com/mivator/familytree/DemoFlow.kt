/*
 * Flow that maps each upstream family, or null, to whether it is a demo family, by wrapping the
 * collector in DemoFlowCollector.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DemoFlow(private val upstream: Flow<Family?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DemoFlowCollector(collector))
    }
}
