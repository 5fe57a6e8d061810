/*
 * Closes the batch-delete confirmation by clearing its flag and leaves the selection untouched.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class DismissBatchDeleteAction(private val showBatchDeleteConfirm: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showBatchDeleteConfirm.value = false
    }
}
