/*
 * Cancels the father picker by hiding it, leaving the current selection unchanged.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class FatherPickerDismiss(private val showFatherPicker: MutableState<Boolean>) :
    Function0<Unit> {

	override fun invoke() {
		showFatherPicker.value = false
	}
}
