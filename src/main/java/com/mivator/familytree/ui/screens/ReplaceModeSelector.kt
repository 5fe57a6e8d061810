/*
 * A no-argument callback that writes the fixed mode string "replace" into the shared mode state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class ReplaceModeSelector(
    private val modeDelegate: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        modeDelegate.value = "replace"
    }
}
