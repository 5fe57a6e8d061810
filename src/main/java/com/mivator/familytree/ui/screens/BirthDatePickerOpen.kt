/*
 * Sets the shared birth date picker flag to true when invoked; it never sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class BirthDatePickerOpen(
    private val showBirthDatePicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBirthDatePicker.value = true
    }
}
