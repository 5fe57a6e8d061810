/*
 * Fills the generation menu with one leading entry and then twenty numbered entries. Each entry is
 * wired to the shared selection state and the shared expanded state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.DropdownMenuItem

internal class GenerationDropdownMenu(
    private val generationDelegate: MutableState<Int?>,
    private val expandedGenerationDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            { NoneLabel() },
            remember { ResetGenerationAction(generationDelegate, expandedGenerationDelegate) }
        )
        for (gen in 1..20) {
            // Each click handler is remembered with gen as its key. For example, the entry for 7
            // keeps one handler that sets the generation to 7.
            DropdownMenuItem(
                { GenerationLabelContent(gen)() },
                remember(gen) { GenerationItemClick(gen, generationDelegate, expandedGenerationDelegate) }
            )
        }
    }
}
