/*
 * Text-change callback that writes every new value into the bio state.
 */
package com.mivator.familytree.ui.screens

class BioFieldUpdater(
    private val bio: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { bio.value = it }
}
