/*
 * Sets the shared showMotherPicker flag to true. Nothing here sets it back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 展示母亲选择弹窗 */
internal class ShowMotherPickerAction(
    private val showMotherPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMotherPicker.value = true
    }
}
