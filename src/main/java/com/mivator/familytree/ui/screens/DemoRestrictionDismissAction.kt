/*
 * Callable action that hides the demo-restriction dialog by writing false to its shared flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DemoRestrictionDismissAction(
    private val showDemoRestrictionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showDemoRestrictionDialog.value = false }
}
