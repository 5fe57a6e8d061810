/*
 * Close handler for the mother picker: it only clears the shown flag and keeps any chosen mother.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 关闭母亲选择器的操作。
 * 设置母亲选择器显示状态为 false。
 */
class MotherPickerDismissAction(
    private val showMotherPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMotherPicker.value = false
    }
}
