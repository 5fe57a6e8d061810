/*
 * Confirms a date choice: a non-null value from the picker state is formatted as year, month and
 * day and written to the birth date. The picker is hidden whether or not a value came back.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import n0.c4_2

class BirthDateConfirmAction(
    private val birthDatePickerState: c4_2,
    private val birthDate: MutableState<String>,
    private val showDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        birthDatePickerState.f()?.let { millis ->
            val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
            // UTC keeps the written day independent of the device time zone.
            sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
            writeBirthDate(birthDate, sdf.format(Date(millis)))
        }
        writeShowDatePicker(showDatePicker, false)
    }
}
