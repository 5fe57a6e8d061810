/*
 * Click action that only sets the shared picker-visibility state to false and leaves any selected
 * spouse id unchanged.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Hide spouse picker
 */
class HideSpousePicker(
    private val showSpousePicker: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        showSpousePicker.value = false
    }
}
