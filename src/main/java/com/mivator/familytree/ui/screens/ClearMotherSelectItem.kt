/*
 * Draws the picker row that clears the mother selection: a clear icon and the text 清空选择 in one
 * shared tint, across the full width. Clicking anywhere on the row runs ClearMotherSelectAction,
 * which writes null into selectedMotherId and false into showMotherPicker, so the choice is
 * removed and the picker closes in one step.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * “清空选择”列表项。
 */
internal class ClearMotherSelectItem(
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp)
                .clickable(onClick = remember {
                    ClearMotherSelectAction(
                        selectedMotherId = selectedMotherId,
                        showMotherPicker = showMotherPicker
                    )
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so the text beside it
            // carries the meaning.
            Icon(Icons.Default.Clear, null, tint = Color(0xFFD32F2F), modifier = Modifier.size(36.dp).padding(6.dp))
            Spacer(Modifier.width(12.dp))
            Text("清空选择", fontSize = 16.sp, color = Color(0xFFD32F2F))
        }
    }
}
