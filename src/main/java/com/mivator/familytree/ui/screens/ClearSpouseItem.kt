/*
 * Renders the first row of the spouse picker list: a full-width clickable row with a clear icon
 * and a label. Tapping it resets the chosen spouse and closes the picker. Both states are owned by
 * the caller and passed to a ClearSpouseSelection action on click.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
 * Clear spouse item
 */
class ClearSpouseItem(
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) {
    /**
     * Takes a LazyItemScope so it can be called from inside a lazy list item block, but the body
     * never uses that scope.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(onClick = remember { ClearSpouseSelection(selectedSpouseId, showSpousePicker) }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Default.Clear,
                contentDescription = null,
                modifier = Modifier.size(40.dp).padding(8.dp),
                tint = Color(0xFFD32F2F)
            )
            Spacer(Modifier.width(12.dp))
            Text("清空选择", color = Color(0xFFD32F2F), fontSize = 16.sp)
        }
    }
}
