/*
 * Sets the gender to "女" and then closes the gender menu, so one tap both records the choice and
 * dismisses the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 性别菜单项 onClick：选择"女"并收起菜单
class SelectFemaleGenderAction(
    private val gender: MutableState<String>,
    private val expandedGender: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        gender.value = "女"
        expandedGender.value = false
    }
}
