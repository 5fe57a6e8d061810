/*
 * Dismiss handler that sets the shared insufficient-diamonds dialog state back to null and does
 * nothing else.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

internal class DismissDialogAction(
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>
) : () -> Unit {

    override fun invoke() {
        insufficientDiamondsDialog.value = null
    }
}
