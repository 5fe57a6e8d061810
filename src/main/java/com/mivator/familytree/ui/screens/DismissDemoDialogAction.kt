/*
 * Button handler that passes the dialog state and false to setPersonPhotoDemoDialog when invoked.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissDemoDialogAction(private val showDemoRestrictionDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = setPersonPhotoDemoDialog(showDemoRestrictionDialog, false)
}
