/*
 * Writes chronicle events to the repository. When refresh is true it replaces the family's stored
 * events; otherwise it appends them.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.ChronicleEvent

suspend fun saveChronicleEventsAction(
    refresh: Boolean,
    viewModel: MainViewModel,
    familyId: String,
    events: List<ChronicleEvent>,
) {
    if (refresh) {
        viewModel.repository.replaceChronicleEvents(familyId, events)
    } else {
        viewModel.repository.addAllChronicleEvents(events)
    }
}
