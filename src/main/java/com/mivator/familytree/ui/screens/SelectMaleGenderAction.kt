/*
 * Sets the gender to "男" and then closes the gender menu, so one tap both records the choice and
 * dismisses the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 性别菜单项 onClick：选择"男"并收起菜单
class SelectMaleGenderAction(
    private val gender: MutableState<String>,
    private val expandedGender: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        gender.value = "男"
        expandedGender.value = false
    }
}
