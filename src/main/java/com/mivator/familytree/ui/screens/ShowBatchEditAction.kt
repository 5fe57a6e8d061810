/*
 * Opens the batch edit dialog by setting its visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ShowBatchEditAction(
    private val showBatchEditDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showBatchEditDialog.value = true }
}
