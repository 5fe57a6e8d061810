/*
 * Returns a LazyListScope builder that emits one BatchResultItem per entry of editableResults,
 * handing every item the same three shared states.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiCaptureData

internal fun BatchResultList(
    editableResults: MutableState<List<AiCaptureData>>,
    selectedIndices: MutableState<Set<Int>>,
    viewingIndex: MutableState<Int?>
): LazyListScope.() -> Unit = {
    items(editableResults.value.size) { index ->
        BatchResultItem(editableResults, selectedIndices, viewingIndex, index)
    }
}
