/*
 * Click handler that switches the shared selection between empty and every row of editableResults.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiCaptureData

/** 全选/取消全选按钮点击处理 */
class SelectAllToggleAction(
    private val allSelected: Boolean,
    private val editableResults: MutableState<List<AiCaptureData>>,
    private val selectedIndices: MutableState<Set<Int>>
) : Function0<Unit> {
    override fun invoke() {
        // The direction depends on the flag captured at construction: with 4 results and
        // allSelected false, the set becomes {0,1,2,3}.
        selectedIndices.value = if (allSelected) emptySet() else editableResults.value.indices.toSet()
    }
}
