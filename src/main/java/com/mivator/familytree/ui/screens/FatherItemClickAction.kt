/*
 * Click handler for one row of the father list: it records that person's id as the chosen father,
 * then hides the picker so the dialog closes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

/**
 * 点击父亲列表项的操作。
 * 将选中的父亲 ID 设为该人物的 ID，并关闭父亲选择器。
 */
class FatherItemClickAction(
    private val person: PersonCard,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedFatherId.value = person.id
        showFatherPicker.value = false
    }
}
