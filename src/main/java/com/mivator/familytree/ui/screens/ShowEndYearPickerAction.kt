/*
 * A callable that shows the end-year picker by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class ShowEndYearPickerAction(
    private val showEndYearPicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showEndYearPicker.value = true
    }
}
