/*
 * Picks the import button text. With a selection it shows the count in parentheses, e.g. three
 * selected gives (3); otherwise it shows the import-all text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ImportButtonLabel(selectedIndices: MutableState<Set<Int>>) {
    androidx.compose.material3.Text(
        text = if (selectedIndices.value.isNotEmpty()) "导入选中(${selectedIndices.value.size})" else "全部导入"
    )
}
