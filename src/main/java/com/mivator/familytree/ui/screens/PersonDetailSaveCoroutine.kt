/*
 * Saves an edited person's biography and, when new life events are given, replaces the stored
 * ones. The steps run in order: update the person, delete the old events, wait 100 ms, add each
 * new event, then show a message.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.LifeEventItem
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.personDetailSaveCoroutine(
    vm: MainViewModel,
    livePerson: PersonCard,
    newBiography: String,
    newLifeEvents: List<LifeEventItem>,
) {
    vm.updatePerson(livePerson.copy(biography = newBiography))
    // With an empty list, the existing events are kept and nothing is added, so only the biography
    // changes.
    if (newLifeEvents.isNotEmpty()) {
        vm.deleteLifeEventsByPerson(livePerson.id)
        delay(100L)
    }
    // Each saved event gets a fresh random UUID as its id.
    newLifeEvents.forEach { event ->
        vm.addLifeEvent(
            LifeEvent(
                id = UUID.randomUUID().toString(),
                personId = livePerson.id,
                yearStart = event.yearStart,
                yearEnd = event.yearEnd,
                eventType = event.eventType,
                description = event.description
            )
        )
    }
    vm.showMessage("传记已更新")
}
