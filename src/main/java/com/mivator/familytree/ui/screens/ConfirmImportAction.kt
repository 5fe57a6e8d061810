/*
 * Passes the selected results to onConfirm, or every result when nothing is selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiCaptureData

internal fun ConfirmImportAction(
    onConfirm: (List<AiCaptureData>) -> Unit,
    selectedIndices: MutableState<Set<Int>>,
    editableResults: MutableState<List<AiCaptureData>>
) {
    val currentResults = editableResults.value
    // List order is kept, not selection order: selection {2, 0} over five results passes entries 0
    // and 2.
    val selected = if (selectedIndices.value.isNotEmpty()) currentResults.filterIndexed { i, _ -> i in selectedIndices.value } else currentResults
    onConfirm(selected)
}
