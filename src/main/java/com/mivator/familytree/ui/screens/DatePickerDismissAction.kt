/*
 * Hides the date picker when it runs as the dialog's dismiss callback, by setting the shared
 * visibility flag to false.
 */
package com.mivator.familytree.ui.screens

internal class DatePickerDismissAction(
    private val showDatePicker: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                showDatePicker.value = false
    }
}
