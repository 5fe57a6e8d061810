/*
 * Shows the result count in the top bar, read from shared editableResults state so the title
 * recomposes whenever that list is replaced.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.AiCaptureData

/** TopBar 标题 */
@Composable
fun BatchResultTitle(
    editableResults: MutableState<List<AiCaptureData>>
) {
    Text("批量识别结果 (${editableResults.value.size}人)")
}
