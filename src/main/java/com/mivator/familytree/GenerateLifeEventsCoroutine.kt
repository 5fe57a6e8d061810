/*
 * Replaces a person's life events: first deletes the existing ones through the view model, then
 * adds each given event through the repository in list order.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.LifeEvent

class GenerateLifeEventsCoroutine(
    private val viewModel: MainViewModel,
    private val personId: String,
    private val events: List<LifeEvent>
) {
    suspend operator fun invoke() {
        viewModel.deleteLifeEventsByPerson(personId)
        events.forEach { event ->
            viewModel.repository.addLifeEvent(event)
        }
    }
}
