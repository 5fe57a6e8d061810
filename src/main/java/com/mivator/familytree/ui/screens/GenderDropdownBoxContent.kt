/*
 * Draws the gender picker inside an exposed dropdown box. A read-only field shows the current
 * gender with an arrow icon, and the menu of gender choices is anchored to it. The gender and
 * expanded states are shared with the menu items, which write the choice and close the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// 性别 ExposedDropdownMenuBox 内部内容拆出：只读 OutlinedTextField + ExposedDropdownMenu
@OptIn(ExperimentalMaterial3Api::class)
class GenderDropdownBoxContent(
    private val gender: MutableState<String>,
    private val expandedGender: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // The field is read-only and its change callback does nothing, so the gender can only
            // change through the menu items; menuAnchor positions the menu against this field.
            OutlinedTextField(
                value = gender.value,
                onValueChange = NoOpGenderConsumer,
                readOnly = true,
                label = { GenderLabelContent() },
                trailingIcon = { GenderDropdownLabelContent(expandedGender)() },
                modifier = Modifier.menuAnchor().fillMaxWidth(),
            )
            // Dismissing the menu only clears the expanded flag and leaves the gender as it was;
            // remember keeps one dismiss action across recompositions.
            ExposedDropdownMenu(
                expanded = expandedGender.value,
                onDismissRequest = remember { CollapseGenderMenuAction(expandedGender) },
                content = { GenderDropdownMenuContent(gender, expandedGender)(this) },
            )
        }
    }
}
