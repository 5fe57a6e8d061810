/*
 * Emits true only for a non-null family whose isDemo flag is set. A null family emits false rather
 * than being dropped.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family
import kotlinx.coroutines.flow.FlowCollector

class DemoFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Family?> {
    override suspend fun emit(value: Family?) {
        val demo = value != null && value.isDemo
        downstream.emit(demo)
    }
}
