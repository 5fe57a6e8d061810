/*
 * Runs as the death-date picker's confirm callback. It formats the selected day into deathDate and
 * then hides the picker. When no day is selected, deathDate keeps its old value.
 */
package com.mivator.familytree.ui.screens

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class DeathDateConfirmAction(
    private val deathDatePickerState: androidx.compose.material3.DatePickerState,
    private val deathDate: androidx.compose.runtime.MutableState<String>,
    private val showDeathDatePicker: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                        val millis = deathDatePickerState.selectedDateMillis
                        if (millis != null) {
                            val sdf = java.text.SimpleDateFormat(
                                "yyyy年MM月dd日",
                                java.util.Locale.CHINA
                            )
                            // The picker reports the chosen day as midnight UTC in millis, so
                            // formatting in UTC keeps the day from shifting in zones west of UTC.
                            sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
                            deathDate.value = sdf.format(java.util.Date(millis))
                        }
                        showDeathDatePicker.value = false
    }
}
