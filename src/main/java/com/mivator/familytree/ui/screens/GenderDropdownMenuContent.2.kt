/*
 * Draws the two gender choices, 男 and 女, as items of a dropdown column, and both share the gender
 * and expanded states passed in. Each item's click handler is remembered, so the same
 * GenderMaleSelect or GenderFemaleSelect instance is reused across recompositions instead of being
 * rebuilt each time.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class GenderDropdownMenuContent(
    private val genderState: MutableState<String>,
    private val expandedGenderState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            text = { Text("男") },
            onClick = remember { GenderMaleSelect(genderState, expandedGenderState) }
        )
        DropdownMenuItem(
            text = { Text("女") },
            onClick = remember { GenderFemaleSelect(genderState, expandedGenderState) }
        )
    }
}
