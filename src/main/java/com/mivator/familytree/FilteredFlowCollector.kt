/*
 * Drops empty family lists and passes every non-empty list through unchanged, so downstream gets
 * no update for an empty list.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector(private val downstream: FlowCollector<List<Family>>) :
    FlowCollector<List<Family>> {
    override suspend fun emit(value: List<Family>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
