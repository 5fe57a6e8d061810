/*
 * Callable action that hides the duplicate-name dialog by writing false to its shared flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DuplicateNameDismissAction(
    private val showDuplicateNameDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showDuplicateNameDialog.value = false }
}
