/*
 * Draws the open-or-closed arrow for the generation dropdown. It reads the shared expanded flag,
 * so the arrow follows each change of that flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 世代下拉框的展开/收起箭头
@OptIn(ExperimentalMaterial3Api::class)
class GenerationDropdownLabelContent(private val expandedGeneration: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedGeneration.value)
    }
}
