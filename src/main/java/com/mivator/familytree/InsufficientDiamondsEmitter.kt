/*
 * Flow collector that writes each received info into the shared dialog state; a later event
 * overwrites whatever value the state held before.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class InsufficientDiamondsEmitter(
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>
) : FlowCollector<InsufficientDiamondsInfo> {

    override suspend fun emit(value: InsufficientDiamondsInfo) {
        insufficientDiamondsDialog.value = value
    }
}
