/*
 * Opens the mother picker by setting its shared visibility flag to true.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class MotherPickerOpener(
    private val showMotherPicker: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showMotherPicker.value = true
    }
}
