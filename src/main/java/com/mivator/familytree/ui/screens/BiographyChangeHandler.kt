/*
 * Stores every edit of the biography text into the shared biography state, replacing the previous
 * value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 传记输入变化：写回 biography
class BiographyChangeHandler(private val biography: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { biography.value = value }
}
