/*
 * Sets the shared showDatePicker flag to true. Nothing here sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 展示日期选择弹窗 */
internal class ShowDatePickerAction(
    private val showDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = true
    }
}
