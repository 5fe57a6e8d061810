/*
 * Sets the shared showFatherPicker flag to true. Nothing here sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 展示父亲选择弹窗 */
internal class ShowFatherPickerAction(
    private val showFatherPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFatherPicker.value = true
    }
}
