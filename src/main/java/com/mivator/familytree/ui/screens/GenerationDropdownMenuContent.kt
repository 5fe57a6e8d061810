/*
 * Lists generations 1 through 100 as dropdown items. Each item is labelled by GenerationItemText
 * and picks its own number through GenerationItemSelect.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class GenerationDropdownMenuContent(
    private val generationState: MutableState<Int?>,
    private val expandedGenerationState: MutableState<Boolean>
) {
    /**
     * Keying remember on gen ties each cached handler to its number, so for example the seventh
     * item's click always selects 7.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        (1..100).forEach { gen ->
            DropdownMenuItem(
                text = { GenerationItemText(gen)() },
                onClick = remember(gen) { GenerationItemSelect(gen, generationState, expandedGenerationState) }
            )
        }
    }
}
