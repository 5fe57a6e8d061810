/*
 * Opens the spouse picker by setting the shared flag to true; nothing here ever sets it back.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 打开配偶选择器的操作。
 * 将配偶选择器显示状态设为 true。
 */
class SpousePickerOpenAction(
    private val showSpousePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSpousePicker.value = true
    }
}
