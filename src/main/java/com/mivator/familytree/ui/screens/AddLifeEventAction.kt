/*
 * Builds a LifeEvent for personId from the five text states and passes it to onAdd. Because it is
 * a () -> Unit, it can serve directly as a button click handler. It reads the state values only
 * when invoked, so the event holds whatever was typed at click time.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.LifeEvent

class AddLifeEventAction(
    private val onAdd: (LifeEvent) -> Unit,
    private val personId: String,
    private val eventTypeDelegate: MutableState<String>,
    private val yearStartDelegate: MutableState<String>,
    private val yearEndDelegate: MutableState<String>,
    private val descriptionDelegate: MutableState<String>,
    private val contentTextDelegate: MutableState<String>,
) : () -> Unit {
    /**
     * Every event built here is flagged isDirty = true. For example, a yearEnd of "  " becomes
     * null, while a description of "  " is passed unchanged.
     */
    override fun invoke() {
        // Blank optional fields are stored as null; the description is kept as entered.
        onAdd(
            LifeEvent(
                personId = personId,
                eventType = eventTypeDelegate.value.takeIf { it.isNotBlank() },
                yearStart = yearStartDelegate.value.takeIf { it.isNotBlank() },
                yearEnd = yearEndDelegate.value.takeIf { it.isNotBlank() },
                description = descriptionDelegate.value,
                content = contentTextDelegate.value.takeIf { it.isNotBlank() },
                isDirty = true,
            ),
        )
    }
}
