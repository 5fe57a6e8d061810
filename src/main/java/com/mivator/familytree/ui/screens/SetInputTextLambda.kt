/*
 * Adapts the input text state into a string callback that writes each value it receives.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class SetInputTextLambda(
    private val inputText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) = writeInputText(inputText, value)
}
