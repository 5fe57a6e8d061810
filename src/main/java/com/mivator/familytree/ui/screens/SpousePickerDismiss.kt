/*
 * Click handler that closes the spouse picker by setting its shared flag to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class SpousePickerDismiss(
    private val showSpousePicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showSpousePicker.value = false
    }

}
