/*
 * Renders the gender picker inside an exposed dropdown box. A read-only outlined field shows the
 * current gender and anchors a menu whose visibility follows the expanded state. Choosing an item,
 * toggling or dismissing the menu all go back through the same two states, which the caller
 * supplies.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
class GenderExposedDropdownBox(
    private val genderState: MutableState<String>,
    private val expandedGenderState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // Because the field is read-only and its change handler does nothing, the gender changes
        // only through the menu items.
        OutlinedTextField(
            value = genderValue(genderState),
            onValueChange = remember { GenderFieldChanged() },
            modifier = with(scope) { Modifier.menuAnchor() }
                .fillMaxWidth(),
            readOnly = true,
            label = { Text("性别") },
            trailingIcon = { GenderFieldTrailingIcon(expandedGenderState)() }
        )
        // The expanded value is read here, so flipping the state recomposes the box and shows or
        // hides the menu.
        val expanded = expandedGenderValue(expandedGenderState)
        val onDismiss = remember { GenderDropdownDismiss(expandedGenderState) }
        scope.ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            content = { GenderDropdownMenuContent(genderState, expandedGenderState)(this) }
        )
    }
}
