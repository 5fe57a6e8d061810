/*
 * Bottom bar with two equally weighted buttons that share selectedIndices. One clears the
 * selection and is disabled while the selection is empty. The other calls ConfirmImportAction and
 * takes its text from ImportButtonLabel, so with no selection it imports the whole list.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.model.AiCaptureData

@Composable
internal fun ImportBottomBar(
    onConfirm: (List<AiCaptureData>) -> Unit,
    selectedIndices: MutableState<Set<Int>>,
    editableResults: MutableState<List<AiCaptureData>>
) {
    Row(modifier = Modifier.padding(16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The enabled flag reads selectedIndices.value during composition, so the button updates
        // whenever the set is replaced.
        TextButton(onClick = { ClearSelectionAction(selectedIndices) }, modifier = Modifier.weight(1f), enabled = selectedIndices.value.isNotEmpty()) { Text("清除") }
        // This button stays enabled with an empty selection, because ConfirmImportAction then
        // passes the whole list.
        Button(onClick = { ConfirmImportAction(onConfirm, selectedIndices, editableResults) }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = Blue)) { ImportButtonLabel(selectedIndices) }
    }
}
