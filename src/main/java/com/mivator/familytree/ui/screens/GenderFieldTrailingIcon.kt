/*
 * Draws the standard dropdown arrow for the gender field. It reads the expanded state through
 * expandedGenderValue on each composition, so the arrow's direction follows whether the menu is
 * open.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class GenderFieldTrailingIcon(
    private val expandedGenderState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expandedGenderValue(expandedGenderState))
    }
}
