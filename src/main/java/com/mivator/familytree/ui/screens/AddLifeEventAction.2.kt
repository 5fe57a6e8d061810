/*
 * Handles a newly entered life event by appending it to the current list, sending the whole list
 * to the view model under this person's id, and then closing the add dialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard

internal class AddLifeEventAction(
    private val vm: MainViewModel,
    private val livePerson: PersonCard,
    private val lifeEvents: State<List<LifeEvent>>,
    private val showAddLifeEventDialog: MutableState<Boolean>
) : Function1<LifeEvent, Unit> {
    override fun invoke(newEvent: LifeEvent) {
        // The new event goes at the end, so existing events keep their order.
        val list = lifeEvents.value + newEvent
        vm.updateLifeEvents(livePerson.id, list)
        showAddLifeEventDialog.value = false
    }
}
