/*
 * A modal dialog that adds or edits one chronicle event. Its three text fields live in local state
 * seeded from the event. Saving starts from the given event, or from a fresh manual TEXT event
 * with a random id under familyId. It then overwrites title, summary and year label with the
 * trimmed field values and resets timestamp to 0. The dialog does not close itself on save: onSave
 * receives the event, and closing is left to the caller.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.ChronicleType
import java.util.UUID

/**
 * Adds a manual event (event null) or edits one: year, title and content. The title is required;
 * the server dates the event from its year.
 */
@Composable
fun ChronicleEventDialog(event: ChronicleEvent?, familyId: String, onDismiss: () -> Unit, onSave: (ChronicleEvent) -> Unit) {
    // Keyed on event, so opening the dialog for a different event reseeds the fields instead of
    // keeping the previous text. A null event starts with empty fields.
    val yearLabel = remember(event) { mutableStateOf(event?.yearLabel ?: "") }
    val title = remember(event) { mutableStateOf(event?.title ?: "") }
    val summary = remember(event) { mutableStateOf(event?.summary ?: "") }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A null event means add; any other value means edit.
                Text(if (event == null) "添加事件" else "编辑事件", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                OutlinedTextField(yearLabel.value, { yearLabel.value = it }, label = { Text("年份") }, singleLine = true)
                OutlinedTextField(title.value, { title.value = it }, label = { Text("标题") }, singleLine = true)
                // Not single-line, so the content can run over several lines.
                OutlinedTextField(summary.value, { summary.value = it }, label = { Text("内容") })
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text("取消") }
                    // Enabled only when the title has a non-whitespace character; year and content
                    // may stay empty. Example: a title of "  迁居 " saves as "迁居". The timestamp is
                    // forced to 0 on edits too, so an existing event's stored timestamp does not
                    // survive the save.
                    Button(
                        onClick = {
                            onSave(
                                (event ?: ChronicleEvent(UUID.randomUUID().toString(), familyId, "", "", 0L, "", ChronicleType.TEXT, isManual = true))
                                    .copy(title = title.value.trim(), summary = summary.value.trim(), yearLabel = yearLabel.value.trim(), timestamp = 0L)
                            )
                        },
                        enabled = title.value.isNotBlank()
                    ) { Text("保存") }
                }
            }
        }
    }
}
