/*
 * Emits true only for a non-null user with isVip set. A null user emits false.
 */
package com.mivator.familytree

import kotlinx.coroutines.flow.FlowCollector

class VipFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        val vip = value != null && value.isVip
        downstream.emit(vip)
    }
}
