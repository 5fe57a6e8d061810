/*
 * Callback that passes the dialog state and false to setChronicleDemoDialog each time it runs.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissDemoRestrictionAction(private val showDemoRestrictionDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = setChronicleDemoDialog(showDemoRestrictionDialog, false)
}
