/*
 * Sets the shared death date picker flag to false on every call, so repeated calls change nothing.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 隐藏去世日期选择器
 */
class DeathDatePickerDismissAction(
    private val showDeathDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeathDatePicker.value = false
    }
}
