/*
 * Renders one entry of the editable result list as a card. Tapping the card sets viewingIndex to
 * the entry's position. The selection state tints the card and raises its elevation, and it is
 * passed on to PersonCardContent for the checkbox. Only the first person of each analysis result
 * is shown.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.model.AiCaptureData

@Composable
internal fun BatchResultItem(
    editableResults: MutableState<List<AiCaptureData>>,
    selectedIndices: MutableState<Set<Int>>,
    viewingIndex: MutableState<Int?>,
    index: Int
) {
    // index must lie within editableResults.value. A null analysisResult or an empty persons list
    // gives a null person, which PersonCardContent still draws with a placeholder name.
    val data = editableResults.value[index]; val person = data.analysisResult?.persons?.firstOrNull(); val isSelected = index in selectedIndices.value
    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier.fillMaxWidth().clickable { viewingIndex.value = index },
        colors = CardDefaults.cardColors(containerColor = if (isSelected) Color(0xFFF3EDE4) else Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected) 4.dp else 2.dp)
    ) {
        PersonCardContent(isSelected, index, person, selectedIndices)
    }
}
