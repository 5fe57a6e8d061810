/*
 * Emits a new copy of each event list sorted by YearLabelComparator. The sort is stable, so ties
 * keep their incoming order.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent
import kotlinx.coroutines.flow.FlowCollector

class SortedFlowCollector(private val downstream: FlowCollector<List<ChronicleEvent>>) :
    FlowCollector<List<ChronicleEvent>> {
    override suspend fun emit(value: List<ChronicleEvent>) {
        val sorted = value.sortedWith(YearLabelComparator())
        downstream.emit(sorted)
    }
}
