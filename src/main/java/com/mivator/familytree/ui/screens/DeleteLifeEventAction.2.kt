/*
 * Deletes the event held in the confirmation state by building a new list of the events whose id
 * differs, passing it to the view model for this person, then clearing the confirmation. Matching
 * is by id, so every event sharing that id is dropped.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard

import java.util.ArrayList

internal class DeleteLifeEventAction(
    private val vm: MainViewModel,
    private val livePerson: PersonCard,
    private val lifeEvents: State<List<LifeEvent>>,
    private val showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) : Function0<Unit> {
    override fun invoke() {
        val iterable = lifeEvents.value
        val target = showDeleteLifeEventConfirm
        val list = ArrayList<LifeEvent>()
        // Keep every event except the one awaiting delete confirmation
        for (o in iterable) {
            val id = o.id
            // The pending event must be non-null whenever the list has items, or the !! throws.
            val event = target.value!!
            if (id != event.id) {
                list.add(o)
            }
        }
        vm.updateLifeEvents(livePerson.id, list)
        // This is cleared only after the update has been sent, which closes the confirmation.
        showDeleteLifeEventConfirm.value = null
    }
}
