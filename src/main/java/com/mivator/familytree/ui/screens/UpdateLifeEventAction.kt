/*
 * Saves an edited life event by copying the current list, swapping in the updated event wherever
 * an id matches, sending the result to the view model for this person, and then closing the edit
 * dialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard

import java.util.ArrayList

internal class UpdateLifeEventAction(
    private val vm: MainViewModel,
    private val livePerson: PersonCard,
    private val lifeEvents: State<List<LifeEvent>>,
    private val showEditLifeEventDialog: MutableState<LifeEvent?>
) : Function1<LifeEvent, Unit> {
    override fun invoke(updatedEvent: LifeEvent) {
        val iterable = lifeEvents.value
        // The list is sized to the current list because the result has the same length, and if no
        // id matches, the same events are saved unchanged.
        val list = ArrayList<LifeEvent>(iterable.size)
        val matchId = updatedEvent.id
        // Replace the event with the same id, keep the others in order
        for (event in iterable) {
            list.add(if (event.id == matchId) updatedEvent else event)
        }
        vm.updateLifeEvents(livePerson.id, list)
        showEditLifeEventDialog.value = null
    }
}
