/*
 * Copies each requested open or closed value into the generation dropdown's expanded flag, with no
 * checks.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 设置世代下拉框的展开状态：(Boolean) -> Unit
class GenerationExpandedChangeHandler(private val expandedGeneration: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { expandedGeneration.value = value }
}
