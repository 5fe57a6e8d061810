/*
 * Builds the top bar's select-all button by pairing the matching label with a handler that writes
 * into the caller's selection state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mivator.familytree.data.model.AiCaptureData

/** TopBar 操作按钮 */
@Composable
fun RowScope.TopBarActions(
    allSelected: Boolean,
    editableResults: MutableState<List<AiCaptureData>>,
    selectedIndices: MutableState<Set<Int>>
) {
    // Keyed only on allSelected, so a new handler carrying the current flag is made whenever the
    // flag changes; replacing either state holder alone keeps the old handler.
    val onToggle = remember(allSelected) { SelectAllToggleAction(allSelected, editableResults, selectedIndices) }
    TextButton(onClick = onToggle) { SelectAllLabel(allSelected) }
}
