/*
 * Renders a card body where the user can choose to create a new family and, if they do, type its
 * name. It reads and writes two states that the caller owns: the checkbox flips createNewFamily,
 * and the name field changes editedFamilyName only through FamilyNameLengthFilter. Below the
 * field, FamilyNameCounterContent shows the current length. The filter, the counter and the error
 * flag all get the same limit and the same state object, so they stay in step.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class CreateFamilyCardContent(
    private val createNewFamily: MutableState<Boolean>,
    private val editedFamilyName: MutableState<String>
) : Lambda<Unit>(3) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // One limit drives three things: the filter accepts up to 7 characters, the counter shows
        // 7 as its denominator, and isError turns on once the length reaches 7, so a full
        // 7-character name is kept but shown as an error.
        val maxFamilyNameLength = 7
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    l0.a_2.a(),
                    null,
                    tint = Color(0xFF6A5C50)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "检测到完整族谱结构",
                    color = Color(0xFF4A3A31),
                    fontWeight = k2.q_2.f
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = createNewFamily.value,
                    onCheckedChange = { createNewFamily.value = it }
                )
                Text("创建新族谱")
            }

            // The field exists only while the box is checked. Clearing the box removes the field
            // but leaves editedFamilyName unchanged, so the old text comes back when the box is
            // checked again.
            if (createNewFamily.value) {
                Spacer(modifier = Modifier.height(8.dp))
                // The remembered filter is built once while this branch stays composed. Typing an
                // eighth character passes it a string of length 8, which it drops, so the field
                // keeps the 7 characters it already accepted.
                OutlinedTextField(
                    value = editedFamilyName.value,
                    onValueChange = remember { FamilyNameLengthFilter(maxFamilyNameLength, editedFamilyName) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletons.lambda_3,
                    supportingText = { FamilyNameCounterContent(maxFamilyNameLength, editedFamilyName)() },
                    isError = editedFamilyName.value.length >= maxFamilyNameLength,
                    singleLine = true
                )
            }
        }
    }
}
