/*
 * Draws the arrow beside the gender field. It reads the shared expanded flag, so the arrow flips
 * whenever the menu opens or closes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 性别 OutlinedTextField 的 trailingIcon 拆出：展开/收起箭头
@OptIn(ExperimentalMaterial3Api::class)
class GenderDropdownLabelContent(private val expandedGender: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedGender.value)
    }
}
