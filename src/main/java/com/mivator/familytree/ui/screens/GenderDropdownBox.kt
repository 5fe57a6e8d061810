/*
 * Draws a read-only text field with an exposed dropdown that offers two gender values. Picking one
 * writes its text into newGender and closes the menu through expandedGender. As an extension on
 * ExposedDropdownMenuBoxScope, it must be called inside that box, which provides menuAnchor and
 * ExposedDropdownMenu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.GenderDropdownBox(
    newGender: MutableState<String>,
    expandedGender: MutableState<Boolean>,
) {
    val genderExpanded = expandedGender.value
    // Typed input is ignored and readOnly is set, so only the menu items can change the value.
    TextField(
        value = newGender.value,
        onValueChange = {},
        readOnly = true,
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        label = { Text("性别") },
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedGender.value)
        },
    )
    ExposedDropdownMenu(
        expanded = genderExpanded,
        onDismissRequest = { expandedGender.value = false },
    ) {
        // Each item sets the value and also collapses the menu in the same click.
        DropdownMenuItem(
            text = { Text("男") },
            onClick = {
                newGender.value = "男"
                expandedGender.value = false
            },
        )
        DropdownMenuItem(
            text = { Text("女") },
            onClick = {
                newGender.value = "女"
                expandedGender.value = false
            },
        )
    }
}
