package com.mivator.familytree.ui.screens

internal class DatePickerDismissAction(
    private val showDatePicker: androidx.compose.runtime.MutableState<Boolean>,
) : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
                // Only hides the picker. No date value is written here.
                showDatePicker.value = false
    }
}
