/*
 * Click handler for one generation item: it passes its fixed gen, for example 12, to
 * setGeneration, then false to setExpandedGeneration to close the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenerationItemSelect(
    private val gen: Int,
    private val generationState: MutableState<Int?>,
    private val expandedGenerationState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setGeneration(generationState, gen)
        setExpandedGeneration(expandedGenerationState, false)
    }
}
