/*
 * Dismiss callback that closes the birth-date picker without changing the chosen date.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class HideBirthDatePickerAction(
    private val showBirthDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showBirthDatePicker.value = false }
}
