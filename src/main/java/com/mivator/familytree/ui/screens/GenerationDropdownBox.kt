/*
 * Builds an exposed dropdown made of a read-only text field and a menu of choices. Both parts read
 * the same two shared states: the chosen generation and the expanded flag. A choice made in the
 * menu therefore changes the field text on the next recomposition.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Modifier

/**
 * 世（世代）下拉菜单
 *
 * 功能：
 * - 显示当前选中的世（1-20世 或 "无"）
 * - 点击展开下拉菜单选择世代
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class GenerationDropdownBox(
    private val generationDelegate: MutableState<Int?>,
    private val expandedGenerationDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // 根据当前世代生成显示文本
        val genDisplay = generationDelegate.value?.let { gen -> "\u7b2c$gen \u4e16" } ?: "\u65e0"
    
        // The field cannot be edited. It takes its anchor from the box scope, so the menu is
        // placed against it.
        OutlinedTextField(
            value = genDisplay,
            onValueChange = NoOpGenerationConsumer,
            modifier = with(scope) { Modifier.menuAnchor() }.fillMaxWidth(),
            readOnly = true,
            label = GenerationLabelLambda,
            trailingIcon = { GenerationDropdownLabelContent(expandedGenerationDelegate)() },
        )

        // The menu's visibility follows the shared expanded flag. The dismiss callback is
        // remembered once, so the same object is reused across recompositions.
        scope.ExposedDropdownMenu(
            expanded = expandedGenerationDelegate.value,
            onDismissRequest = remember { CollapseGenerationMenuAction(expandedGenerationDelegate) },
            content = { GenerationDropdownMenu(generationDelegate, expandedGenerationDelegate)(this) }
        )
    }
}
