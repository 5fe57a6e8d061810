/*
 * Forwards each Boolean it is given, together with the generation menu's expanded state, to
 * setExpandedGeneration.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenerationExpandedToggle(private val expandedGenerationState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setExpandedGeneration(expandedGenerationState, value)
    }
}
