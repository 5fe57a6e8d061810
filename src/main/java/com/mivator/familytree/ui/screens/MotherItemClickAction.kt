/*
 * Click handler for one row of the mother list: it stores that person's id as the chosen mother,
 * then hides the picker, closing the dialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

/**
 * 点击母亲列表项的操作。
 * 将选中的母亲 ID 设为该人物的 ID，并关闭母亲选择器。
 */
class MotherItemClickAction(
    private val person: PersonCard,
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedMotherId.value = person.id
        showMotherPicker.value = false
    }
}
