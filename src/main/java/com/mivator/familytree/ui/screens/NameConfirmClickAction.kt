/*
 * Calls onConfirm with the current name only when it contains non-whitespace text. Empty or blank
 * input is silently ignored.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 姓名确认：非空白时才回调 onConfirm */
internal class NameConfirmClickAction(
    private val onConfirm: (String) -> Unit,
    private val name: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (name.value.isNotBlank()) onConfirm(name.value)
    }
}
