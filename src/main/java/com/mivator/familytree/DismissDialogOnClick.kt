/*
 * Click handler that nulls the shared dialog state; InsufficientDiamondsContent remembers one
 * instance of it for its dismiss button.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

internal class DismissDialogOnClick(
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>
) : () -> Unit {
    override fun invoke() {
        insufficientDiamondsDialog.value = null
    }
}
