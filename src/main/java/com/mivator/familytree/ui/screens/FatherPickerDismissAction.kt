/*
 * Close handler for the father picker: it only clears the shown flag and leaves any selected
 * father unchanged.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 关闭父亲选择器的操作。
 * 设置父亲选择器显示状态为 false。
 */
class FatherPickerDismissAction(
    private val showFatherPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showFatherPicker.value = false
    }
}
