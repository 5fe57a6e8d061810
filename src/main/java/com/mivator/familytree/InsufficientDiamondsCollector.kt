/*
 * Suspending block that collects the view model's insufficient-diamonds events while its coroutine
 * runs, handing each one to an emitter that writes it into the dialog state.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.CoroutineScope

internal class InsufficientDiamondsCollector(
    private val activity: MainActivity,
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.insufficientDiamondsEvent.collect(
            InsufficientDiamondsEmitter(insufficientDiamondsDialog)
        )
    }
}
