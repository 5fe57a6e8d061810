/*
 * Click handler that hides the demo restriction dialog by setting its shared flag to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DemoRestrictionDismiss(
    private val showDemoRestrictionDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDemoRestrictionDialog.value = false
    }

}
