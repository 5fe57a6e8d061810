/*
 * A callable that shows the start-year picker by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class ShowStartYearPickerAction(
    private val showStartYearPicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showStartYearPicker.value = true
    }
}
