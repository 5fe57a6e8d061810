/*
 * A dismiss callback that passes false and the generation expanded state to setExpandedGeneration.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenerationDropdownDismiss(
    private val expandedGenerationState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setExpandedGeneration(expandedGenerationState, false)
    }
}
