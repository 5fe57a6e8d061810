/*
 * Click action that writes null to the selected spouse id and hides the spouse picker, both
 * through states shared with the caller.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Clear spouse selection
 */
class ClearSpouseSelection(
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        selectedSpouseId.value = null
        showSpousePicker.value = false
    }
}
