/*
 * Confirm handler for the birth-date picker: writes any selected date into birthDate as a
 * yyyy年MM月dd日 string and always closes the picker.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
class BirthDatePickerConfirmAction(
    private val birthDatePickerState: DatePickerState,
    private val birthDate: MutableState<String>,
    private val showBirthDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val dateMillis = birthDatePickerState.selectedDateMillis
        if (dateMillis != null) {
            // UTC formatting matches the picker's millis, which mark UTC midnight; formatting in
            // the device zone could show the previous day west of UTC.
            val dateStr = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(dateMillis))
            birthDate.value = dateStr
        }
        showBirthDatePicker.value = false
    }
}
