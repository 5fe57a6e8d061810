/*
 * When called with no arguments, resets the picked father id to null and then hides the father
 * picker.
 */
package com.mivator.familytree.ui.screens

import kotlin.jvm.internal.Lambda
import q0.i1_2

class FatherPickerDismissAction(
    private val selectedFatherId: i1_2<String?>,
    private val showFatherPicker: i1_2<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        selectedFatherId.value = null
        showFatherPicker.value = false
    }
}
