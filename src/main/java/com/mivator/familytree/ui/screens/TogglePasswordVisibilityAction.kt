/*
 * Click action that inverts the shared password visibility flag, reading its current value each
 * time.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibilityAction(
    private val passwordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        writePasswordVisible(passwordVisible, !readPasswordVisible(passwordVisible))
    }
}
