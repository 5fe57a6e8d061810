/*
 * Click handler that opens the batch-delete confirmation, or, when the current family is a demo,
 * shows the restriction dialog instead.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class BatchDeleteClickAction(
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val showBatchDeleteConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isCurrentFamilyDemo.value) {
            showDemoRestrictionDialog.value = true
        } else {
            showBatchDeleteConfirm.value = true
        }
    }
}
