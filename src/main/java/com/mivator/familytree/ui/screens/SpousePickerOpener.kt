/*
 * Opens the spouse picker by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SpousePickerOpener(
    private val showSpousePicker: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showSpousePicker.value = true
    }
}
