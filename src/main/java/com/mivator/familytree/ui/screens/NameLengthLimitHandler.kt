/*
 * Handles text-field edits. A value longer than maxLength is rejected whole rather than truncated,
 * so name keeps its previous text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 姓名输入时限制最大长度 */
internal class NameLengthLimitHandler(
    private val maxLength: Int,
    private val name: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value.length <= maxLength) {
            name.value = value
        }
    }
}
