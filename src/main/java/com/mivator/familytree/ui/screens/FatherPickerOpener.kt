/*
 * A no-argument action that sets showFatherPicker to true and never sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class FatherPickerOpener(
    private val showFatherPicker: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { showFatherPicker.value = true }
}
