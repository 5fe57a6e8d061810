/*
 * Starts at most one older-message load at a time, using the shared isLoadingMore flag as the
 * guard and recording the message count before the request.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.GuardianMessage

internal class LoadMoreAction(
    private val vm: MainViewModel,
    private val isLoadingMore: MutableState<Boolean>,
    private val messages: State<List<GuardianMessage>>,
    private val previousMessageCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Nothing here resets the flag, so later clicks do nothing until the holder of
        // isLoadingMore sets it back to false.
        if (!isLoadingMore.value) {
            isLoadingMore.value = true
            // With 20 messages loaded, previousMessageCount becomes 20, so the size after loading
            // can be compared against it.
            previousMessageCount.value = messages.value.size
            vm.loadMoreGuardianMessages()
        }
    }
}
