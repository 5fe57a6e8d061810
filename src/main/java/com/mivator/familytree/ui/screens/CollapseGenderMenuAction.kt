/*
 * Closes the gender dropdown by setting its shared expanded flag to false; it serves as the menu's
 * dismiss callback.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 性别下拉菜单的 onDismissRequest：收起菜单
class CollapseGenderMenuAction(
    private val expandedGender: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        expandedGender.value = false
    }
}
