/*
 * Draws the generation selector inside an ExposedDropdownMenuBox scope: a read-only text field as
 * the anchor, with a menu below it. The shared generation state sets the field text. The shared
 * expandedGeneration state sets whether the menu is visible, and the trailing icon, dismiss
 * handler and menu content all get these same two states.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class GenerationDropdownContent(
    private val generation: MutableState<Int?>,
    private val expandedGeneration: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // For example, generation 3 shows "第3 世", and null shows the "点击选择" prompt.
        val genText = generation.value?.let { "第${it} 世" } ?: "点击选择"
        OutlinedTextField(
            value = genText,
            onValueChange = NoOpGenerationConsumer,
            modifier = with(scope) {
                // menuAnchor is only available on the box scope, which is why the modifier is
                // built inside with(scope).
                Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            },
            readOnly = true,
            label = GenerationLabelLambda,
            trailingIcon = { GenerationFieldContent(generation, expandedGeneration)() }
        )

        // The dismiss handler sits in remember so one instance is kept across recompositions. The
        // menu has a fixed width of 300dp, separate from the anchor field's full width.
        scope.ExposedDropdownMenu(
            expanded = expandedGeneration.value,
            onDismissRequest = remember { GenerationDropdownDismiss(expandedGeneration) },
            modifier = Modifier.width(300.dp),
            content = { GenerationDropdownMenuContent(generation, expandedGeneration)(this) }
        )
    }
}
