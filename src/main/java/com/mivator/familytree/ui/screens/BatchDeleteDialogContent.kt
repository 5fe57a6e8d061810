/*
 * Lays out the batch-delete confirmation: a tinted icon tile, a title, a message with the current
 * selection count, and cancel and delete buttons side by side. It only reads the shared selection
 * and visibility states, and the button actions write them. Cancel just hides the dialog. Delete
 * goes through ConfirmBatchDeleteAction, which removes the people through the view model and then
 * resets both states.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

/** Confirmation dialog content for deleting the selected people. */
class BatchDeleteDialogContent(private val selectedPersons: MutableState<Set<String>>, private val showBatchDeleteConfirm: MutableState<Boolean>, private val vm: MainViewModel) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(52.dp).background(Color(0xFFFFF0EF), RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.Delete, null, modifier = Modifier.size(28.dp), tint = Color(0xFFD32F2F))
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text("批量删除", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // Reading selectedPersons.value during composition makes this text recompose when the
            // selection changes; with three people selected the count shown is 3.
            Text("确定要删除选中的 ${selectedPersons.value.size} 个人物吗？此操作不可撤销。", color = Color(0xFF8A7F7A), fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // remember without keys builds the dismiss action once for this call site and
                // reuses it across recompositions, and weight(1f) on both buttons splits the row
                // evenly around the 12 dp gap.
                TextButton(onClick = remember { DismissBatchDeleteAction(showBatchDeleteConfirm) }, modifier = Modifier.weight(1f)) { Text("取消") }
                // This action is rebuilt on each recomposition, but it reads the selection only
                // when clicked, so it deletes whatever is selected at that moment.
                Button(onClick = ConfirmBatchDeleteAction(vm, selectedPersons, showBatchDeleteConfirm), shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F)), modifier = Modifier.weight(1f)) { Text("删除") }
            }
        }
    }
}
