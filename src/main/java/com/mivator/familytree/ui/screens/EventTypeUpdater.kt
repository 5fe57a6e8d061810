/*
 * Change handler that writes each edit unchanged into the event type state. Blank values are
 * dropped only when the event is built.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class EventTypeUpdater(
    private val eventTypeDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        eventTypeDelegate.value = input
    }
}
