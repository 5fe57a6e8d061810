/*
 * Function objects for the three choices of the chronicle event action sheet. Each one closes over
 * the screen's Compose states instead of taking arguments. Edit and delete first check whether the
 * current family is the demo family; if it is, they raise the restriction dialog instead of
 * acting. Every path ends by clearing the selected event.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.ChronicleEvent

/** The action sheet's edit: the demo family gets its restriction dialog, otherwise the editor opens. */
internal class EditEventAction(
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val selectedEventForAction: MutableState<ChronicleEvent?>,
    private val editingEvent: MutableState<ChronicleEvent?>
) : () -> Unit {
    override fun invoke() {
        if (isCurrentFamilyDemo.value) {
            setChronicleDemoDialog(showDemoRestrictionDialog, true)
        } else {
            // The selected event is copied into editingEvent before the selection is cleared
            // below. If these steps were swapped, the editor would receive null.
            editingEvent.value = selectedEventForAction.value
        }
        // Cleared on both branches, so the selection never outlives the chosen action.
        setSelectedEventForAction(selectedEventForAction, null)
    }
}

/** The action sheet's delete, with the same demo guard. */
internal class DeleteEventAction(
    private val vm: MainViewModel,
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val selectedEventForAction: MutableState<ChronicleEvent?>
) : () -> Unit {
    override fun invoke() {
        if (isCurrentFamilyDemo.value) {
            setChronicleDemoDialog(showDemoRestrictionDialog, true)
        } else {
            // A null selection deletes nothing; otherwise only the event's id goes to the view
            // model.
            selectedEventForAction.value?.let { vm.deleteChronicleEvent(it.id) }
        }
        setSelectedEventForAction(selectedEventForAction, null)
    }
}

/**
 * Only clears the selection. Nothing is changed, so it needs no demo check.
 */
internal class ClearSelectedEventAction(private val selectedEventForAction: MutableState<ChronicleEvent?>) : () -> Unit {
    override fun invoke() = setSelectedEventForAction(selectedEventForAction, null)
}
