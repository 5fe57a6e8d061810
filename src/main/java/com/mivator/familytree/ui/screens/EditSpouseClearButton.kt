/*
 * Draws a tappable row that clears the spouse choice. Tapping it sets selectedSpouseId to null and
 * then sets showSpousePicker to false, so the picker closes with no spouse chosen. It takes a
 * LazyItemScope, so it is called from inside a lazy list item.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both states belong to the caller, and this row only writes to them.
 */
internal class EditSpouseClearButton(
    private val selectedSpouseId: androidx.compose.runtime.MutableState<String?>,
    private val showSpousePicker: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
                // Null, not an empty string, is the value for no spouse, which fits the String?
                // type.
                selectedSpouseId.value = null
                showSpousePicker.value = false
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 36dp icon size matches the 36dp avatars in the father picker rows, so after the
            // 12dp spacer the label starts at the same offset as a name.
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = null,
                modifier = Modifier.size(36.dp).padding(6.dp),
                tint = Color(0xFFD32F2F)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text("清空选择", color = Color(0xFFD32F2F), fontSize = 16.sp)
        }
    }
}
