/*
 * Flow that re-sorts each upstream list of chronicle events with YearLabelComparator through
 * SortedFlowCollector, so every collector receives ordered lists.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedChronicleEventsFlow(private val upstream: Flow<List<ChronicleEvent>>) :
    Flow<List<ChronicleEvent>> {
    override suspend fun collect(collector: FlowCollector<List<ChronicleEvent>>) {
        upstream.collect(SortedFlowCollector(collector))
    }
}
