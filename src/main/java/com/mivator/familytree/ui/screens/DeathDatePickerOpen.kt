/*
 * Sets the shared death date picker flag to true when invoked; it never sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class DeathDatePickerOpen(
    private val showDeathDatePicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDeathDatePicker.value = true
    }
}
