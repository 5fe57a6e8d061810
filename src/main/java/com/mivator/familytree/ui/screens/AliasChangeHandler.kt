/*
 * Writes each new alias text from the input field straight into the shared alias state, replacing
 * the old value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 别名输入变化：写回 alias
class AliasChangeHandler(private val alias: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { alias.value = value }
}
