/*
 * Clears the chosen mother by setting her id state to null, leaving no mother selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ClearMotherAction(private val selectedMotherId: MutableState<String?>) : () -> Unit {
    override fun invoke() { selectedMotherId.value = null }
}
