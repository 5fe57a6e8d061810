package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard

/**
 * Lists a person's life events with add, edit and delete dialogs. Every change rewrites the whole
 * list as JSON on a copy of livePerson and passes it to updatePersonLifeEvents.
 */
@Composable
internal fun LazyItemScope.LifeEventsSection(
    vm: MainViewModel,
    livePerson: PersonCard,
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>
) {
    // Starts as an empty list until the first emission, so the empty-state pill can flash briefly
    // before stored events appear.
    val lifeEvents by vm.getLifeEvents(livePerson.id).collectAsState(emptyList())
    val isGenerating by vm.isGeneratingLifeEvents.collectAsState()
    var showAddDialog by remember { mutableStateOf(false) }
    var eventToEdit by remember { mutableStateOf<LifeEvent?>(null) }
    // A non-null value opens the per-event action menu. The confirm state below likewise holds the
    // event awaiting deletion, and null hides its dialog.
    var eventToAction by remember { mutableStateOf<LifeEvent?>(null) }
    var showDeleteLifeEventConfirm by remember { mutableStateOf<LifeEvent?>(null) }

    InfoCard {
        InfoCardTitle(title = "生平经历")
        Spacer(modifier = Modifier.height(8.dp))
        
        // The spinner sits above the list or pill rather than replacing it.
        if (isGenerating) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = TreeOrange, strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text("正在整理经历...", color = TreeOrange, fontSize = 13.sp)
            }
        }

        // Demo families get the restriction notice instead of the add dialog, both here and on the
        // "添加" pill.
        if (lifeEvents.isEmpty()) {
            AddDashedPill(text = "记录我的生平大事", onClick = {
                if (isCurrentFamilyDemo.value) {
                    showDemoRestrictionDialog.value = true
                } else {
                    showAddDialog = true
                }
            })
        } else {
            lifeEvents.forEach { event ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(vertical = 3.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .background(TreeOrange, RoundedCornerShape(4.dp))
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(event.date, fontWeight = FontWeight.Bold, fontSize = 13.sp, color = DarkBrown)
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(event.description, color = TreeGray, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.width(4.dp))
                    IconButton(onClick = { eventToAction = event }, modifier = Modifier.size(22.dp)) {
                        Text("⋮", color = TreeGray, fontSize = 16.sp)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            AddDashedPill(text = "添加", onClick = {
                if (isCurrentFamilyDemo.value) {
                    showDemoRestrictionDialog.value = true
                } else {
                    showAddDialog = true
                }
            })
        }
    }

    if (eventToAction != null) {
        Dialog(onDismissRequest = { eventToAction = null }) {
            // Each callback copies eventToAction before clearing it. Clearing it first would hand
            // null to the edit or delete state.
            LifeEventMenuActions(eventToAction!!, { eventToEdit = eventToAction; eventToAction = null }, { showDeleteLifeEventConfirm = eventToAction; eventToAction = null })
        }
    }

    eventToEdit?.let { event ->
        EditLifeEventDialog(
            event = event,
            onDismiss = { eventToEdit = null },
            onSave = { edited ->
                val updatedList = if (lifeEvents.any { it.id == edited.id }) {
                    lifeEvents.map { if (it.id == edited.id) edited else it }
                } else {
                    lifeEvents + edited
                }
                vm.updatePersonLifeEvents(livePerson.copy(lifeEventsJson = updatedList.encodeToJson()))
                eventToEdit = null
            }
        )
    }

    // New events are appended at the end with no sorting, so display order is insertion order.
    if (showAddDialog) {
        AddLifeEventDialog(
            personId = livePerson.id,
            onDismiss = { showAddDialog = false },
            onSave = { newEvent ->
                vm.updatePersonLifeEvents(livePerson.copy(lifeEventsJson = (lifeEvents + newEvent).encodeToJson()))
                showAddDialog = false
            }
        )
    }

    if (showDeleteLifeEventConfirm != null) {
        Dialog(onDismissRequest = { showDeleteLifeEventConfirm = null }) {
            Surface(shape = RoundedCornerShape(16.dp), color = Color(0xFFFBF8F2)) {
                Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("确认删除", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF4D4036))
                    Spacer(modifier = Modifier.height(12.dp))
                    Text("确定要删除这条生平经历吗？", color = TreeGray, fontSize = 14.sp)
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        TextButton(onClick = { showDeleteLifeEventConfirm = null }) { Text("取消") }
                        Button(
                            onClick = {
                                vm.updatePersonLifeEvents(livePerson.copy(lifeEventsJson = lifeEvents.filter { it.id != showDeleteLifeEventConfirm!!.id }.encodeToJson()))
                                showDeleteLifeEventConfirm = null
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                        ) { Text("删除") }
                    }
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(12.dp))
}
