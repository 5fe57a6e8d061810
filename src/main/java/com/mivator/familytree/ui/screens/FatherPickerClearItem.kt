/*
 * Draws a list row that clears the father selection in a picker: one tap empties the selected
 * father id and hides the picker. It is a LazyItemScope extension operator, so it is invoked
 * inside a lazy list item block. Both states are owned and read by the caller.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FatherPickerClearItem(
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable {
                    // Null rather than an id means no father is chosen; it is written before the
                    // picker is hidden, within the same click.
                    selectedFatherId.value = null
                    showFatherPicker.value = false
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                l0.s_2.a(),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .padding(6.dp),
                tint = Color(0xFFD32F2F))
            // 12dp gap after the 36dp icon box, whose 6dp padding leaves 24dp for the drawn icon,
            // before the label.
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                "清空选择",
                color = Color(0xFFD32F2F),
                fontSize = 16.sp)
        }
    }
}
