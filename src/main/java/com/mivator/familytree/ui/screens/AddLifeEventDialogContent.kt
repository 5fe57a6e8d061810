/*
 * Lays out the body of the add-life-event form: a title, five text fields and cancel/add buttons.
 * Each field shows a caller-owned MutableState<String> and writes edits back through a small
 * updater object, so recomposition shows the latest text. AddLifeEventAction reads those same
 * state objects on the add click to build the LifeEvent. The class keeps no state of its own, and
 * cancelling or adding only calls the caller's callbacks.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.LifeEvent

/**
 * The caller owns the delegates and must keep them across recompositions, because each keystroke
 * writes into them and the add action later reads them.
 */
internal class AddLifeEventDialogContent(
    private val eventTypeDelegate: MutableState<String>,
    private val yearStartDelegate: MutableState<String>,
    private val yearEndDelegate: MutableState<String>,
    private val descriptionDelegate: MutableState<String>,
    private val contentTextDelegate: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onAdd: (LifeEvent) -> Unit,
    private val personId: String,
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(20.dp)) {
            Text("添加生平经历", color = Color(0xFF4D4036), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(16.dp))

            // remember has no keys here, so one EventTypeUpdater is kept for this call site. It
            // stays bound to the first delegate passed, and edits would keep going to that state
            // object even if a different one were supplied later.
            OutlinedTextField(
                value = eventTypeDelegate.value,
                onValueChange = remember { EventTypeUpdater(eventTypeDelegate) },
                label = { Text("事件名称（如：自由恋爱、学习经历等）") },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))
            // The start and end fields split the row equally through weight(1f). Both are free
            // text, and nothing here checks them as dates.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = yearStartDelegate.value,
                    onValueChange = remember { YearStartUpdater(yearStartDelegate) },
                    label = { Text("开始日期") },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.weight(1f)
                )
                OutlinedTextField(
                    value = yearEndDelegate.value,
                    onValueChange = remember { YearEndUpdater(yearEndDelegate) },
                    label = { Text("结束日期") },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.weight(1f)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // This field is not singleLine, so it can wrap. Its text reaches LifeEvent even when
            // blank, unlike the other four fields.
            OutlinedTextField(
                value = descriptionDelegate.value,
                onValueChange = remember { DescriptionUpdater(descriptionDelegate) },
                label = { Text("描述（可选）") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
            )

            Spacer(modifier = Modifier.height(12.dp))
            // A fixed 100.dp height with multi-line input. Blank text here becomes null content
            // when the event is added.
            OutlinedTextField(
                value = contentTextDelegate.value,
                onValueChange = remember { ContentTextUpdater(contentTextDelegate) },
                label = { Text("补充描述") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                singleLine = false,
                shape = RoundedCornerShape(8.dp),
            )

            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Cancel only calls onDismiss. The typed text stays in the delegates unless the
                // caller resets them.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f)
                ) {
                    Text("取消")
                }
                // Keyed on onAdd and personId, so a new callback or person creates a new action.
                // The delegates are not keys, so the action keeps the state objects it captured
                // when first built.
                val addAction = remember(onAdd, personId) { AddLifeEventAction(onAdd = onAdd, personId = personId, eventTypeDelegate = eventTypeDelegate, yearStartDelegate = yearStartDelegate, yearEndDelegate = yearEndDelegate, descriptionDelegate = descriptionDelegate, contentTextDelegate = contentTextDelegate) }
                // Nothing here clears the fields or dismisses the form after adding. Any follow-up
                // belongs to onAdd.
                Button(
                    onClick = addAction,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF4CAF50)
                    )
                ) {
                    Text("添加")
                }
            }
        }
    }
}
