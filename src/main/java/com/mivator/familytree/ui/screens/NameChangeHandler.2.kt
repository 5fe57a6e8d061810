/*
 * Text field callback that stores each new input string in the shared name state, replacing the
 * previous value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class NameChangeHandler(
    private val name: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) { name.value = it }
}
