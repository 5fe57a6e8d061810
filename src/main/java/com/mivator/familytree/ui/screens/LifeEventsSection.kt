/*
 * Renders a person's life events inside an InfoCard and hosts four dialogs, each driven by its own
 * remembered state: an action menu, an edit dialog, an add dialog and a delete confirmation. The
 * menu surface is handed the edit and delete-confirm states, and setting either one shows the
 * matching dialog. Each save or delete builds a new full list from the most recently collected
 * events and passes it to vm.updateLifeEvents for this person. After that it resets the state that
 * opened the dialog.
 */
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
 * Lists a person's life events with add, edit and delete dialogs. Every change passes the whole
 * list to updateLifeEvents, which writes it to the life_events table.
 */
@Composable
internal fun LazyItemScope.LifeEventsSection(
    vm: MainViewModel,
    livePerson: PersonCard,
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>
) {
    // Starts as an empty list until the first emission, so the empty-state text can flash briefly
    // before stored events appear.
    val lifeEventsState = vm.getLifeEvents(livePerson.id).collectAsState(emptyList())
    // Delegated read of the same State that is passed whole to the content below, so the callbacks
    // here and the list rendering see the same emission.
    val lifeEvents by lifeEventsState
    // Kept as a State, not unwrapped, so the content composable reads the generating flag itself.
    val isGenerating = vm.isGeneratingLifeEvents.collectAsState()
    // Each holder below is paired with a delegated var over the same state: the holder is passed
    // to helpers, and the var is read and written locally.
    val showAddLifeEventDialog = remember { mutableStateOf(false) }
    var showAddDialog by showAddLifeEventDialog
    // A non-null value means the edit dialog is open for that event.
    val showEditLifeEventDialog = remember { mutableStateOf<LifeEvent?>(null) }
    var eventToEdit by showEditLifeEventDialog
    // A non-null value selects the event whose action menu is shown.
    val showLifeEventMenu = remember { mutableStateOf<LifeEvent?>(null) }
    var eventToAction by showLifeEventMenu
    // A non-null value holds the event waiting for delete confirmation.
    val deleteConfirmState = remember { mutableStateOf<LifeEvent?>(null) }
    var showDeleteLifeEventConfirm by deleteConfirmState

    // The content receives the add-dialog and menu holders so that its controls can open them
    // directly.
    InfoCard {
        LifeEventsSectionContent(isGenerating, showAddLifeEventDialog, vm, livePerson, isCurrentFamilyDemo, showDemoRestrictionDialog, lifeEventsState, showLifeEventMenu)
    }

    if (eventToAction != null) {
        // Dismissing the menu goes through LifeEventMenuCloseAction, built on the same menu state
        // that opens it.
        Dialog(onDismissRequest = LifeEventMenuCloseAction(showLifeEventMenu)) {
            LifeEventActionsSurface(showLifeEventMenu, showEditLifeEventDialog, deleteConfirmState)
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
                vm.updateLifeEvents(livePerson.id, updatedList)
                eventToEdit = null
            }
        )
    }

    // New events are appended at the end; the store lists them by year.
    if (showAddDialog) {
        // Adding and editing use separate dialogs, so both can appear in one composition only if
        // both states are set.
        AddLifeEventDialog(
            personId = livePerson.id,
            onDismiss = { showAddDialog = false },
            onSave = { newEvent ->
                vm.updateLifeEvents(livePerson.id, lifeEvents + newEvent)
                showAddDialog = false
            }
        )
    }

    // The confirm dialog stays visible for as long as an event is pending, and cancelling or
    // dismissing it just clears that event.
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
                        // Drops every event whose id equals the pending one, so unique ids shrink
                        // the list by exactly one. Clearing the state afterwards closes the
                        // dialog.
                        Button(
                            onClick = {
                                vm.updateLifeEvents(livePerson.id, lifeEvents.filter { it.id != showDeleteLifeEventConfirm!!.id })
                                showDeleteLifeEventConfirm = null
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                        ) { Text("删除") }
                    }
                }
            }
        }
    }

    // Dialogs take no layout space, so this gap follows the card directly.
    Spacer(modifier = Modifier.height(12.dp))
}
