/*
 * Renders one chronicle timeline row for a lazy list item, passing a remembered select action and
 * the current persons list to ChronicleTimelineItem.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.PersonCard

@Composable
internal fun LazyItemScope.ChronicleItemContent(
    index: Int,
    items: List<ChronicleEvent>,
    events: State<List<ChronicleEvent>>,
    selectedEventForAction: MutableState<ChronicleEvent?>,
    persons: State<List<PersonCard>>,
    onPersonClick: (PersonCard) -> Unit
) {
    // index must lie within items, or this read throws.
    val event = items[index]
    // Whether a row is last is measured against the events state, not items: with 5 events, index
    // 4 is last.
    val isLast = index == chronicleEventsOf(events).size - 1
    ChronicleTimelineItem(
        event = event,
        isLast = isLast,
        onSetSelectedEvent = remember(event) { SelectChronicleEventAction(event, selectedEventForAction) },
        persons = personsOf(persons),
        onPersonClick = onPersonClick
    )
}
