/*
 * Text-field change handler that copies each new input, unfiltered, into the content state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ContentTextUpdater(
    private val contentTextDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        contentTextDelegate.value = input
    }
}
