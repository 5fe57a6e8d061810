/*
 * Tap handler bound to one chronicle event; each call passes that event and the selection state to
 * setSelectedEventForAction.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.ChronicleEvent

internal class SelectChronicleEventAction(private val event: ChronicleEvent, private val selectedEventForAction: MutableState<ChronicleEvent?>) : () -> Unit {
    override fun invoke() = setSelectedEventForAction(selectedEventForAction, event)
}
