/*
 * Text-change callback that writes every new value into the name state.
 */
package com.mivator.familytree.ui.screens

class NameFieldUpdater(
    private val name: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { name.value = it }
}
