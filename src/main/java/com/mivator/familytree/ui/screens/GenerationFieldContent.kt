/*
 * Builds a row for the generation field that holds a clear button, followed by the standard
 * dropdown arrow that tracks the expanded state. The clear button appears only while a generation
 * is chosen.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterial3Api::class)
class GenerationFieldContent(
    private val generationState: MutableState<Int?>,
    private val expandedGenerationState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Row {
            // A null generation means nothing is chosen, so the clear button is left out and only
            // the arrow shows.
            if (generationValue(generationState) != null) {
                // The clear action is remembered only while this branch is composed. Tapping it
                // sets the generation to null, which removes the button on the next recomposition.
                IconButton(
                    onClick = remember { GenerationClearAction(generationState) },
                    content = {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = "清除世数"
                        )
                    }
                )
            }
            ExposedDropdownMenuDefaults.TrailingIcon(expandedGenerationValue(expandedGenerationState))
        }
    }
}
