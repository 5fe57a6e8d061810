/*
 * Resets the generation to no selection by passing null to setGeneration.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenerationClearAction(
    private val generationState: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        setGeneration(generationState, null)
    }
}
