/*
 * Callback over a nullable Boolean state: true stores true, while false resets it to null.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class EditGenerationToggle(
    private val editGeneration: MutableState<Boolean?>,
) : Function1<Boolean, Unit> {
    override fun invoke(
        p1: Boolean,
    ) {
        editGeneration.value = if (p1) true else null
    }
}
