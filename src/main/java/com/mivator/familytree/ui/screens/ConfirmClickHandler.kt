/*
 * Click handler that reads the name state when the click happens and passes that current value to
 * onConfirm.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ConfirmClickHandler(
    private val onConfirm: (String) -> Unit,
    private val name: MutableState<String>,
) : () -> Unit {
    override fun invoke() { onConfirm(name.value) }
}
