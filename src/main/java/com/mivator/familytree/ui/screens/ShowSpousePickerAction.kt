/*
 * Sets the shared showSpousePicker flag to true. Nothing here sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 展示配偶选择弹窗 */
internal class ShowSpousePickerAction(
    private val showSpousePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSpousePicker.value = true
    }
}
