/*
 * Shows the select-all toggle's label, worded from how many persons are currently selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.model.AiPerson

@Composable
private fun RowScope.SelectAllLabel(
    persons: List<AiPerson>,
    selectedPersonIndices: MutableState<Set<Int>>
) {
    // This compares sizes only: with no persons and an empty set, 0 == 0, so the deselect-all
    // wording shows.
    Text(
        text = if (selectedPersonIndices.value.size == persons.size) "取消全选" else "全选",
        color = Blue,
        fontSize = 13.sp
    )
}
