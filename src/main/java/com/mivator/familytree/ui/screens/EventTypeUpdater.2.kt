/*
 * Writes each string it receives into the wrapped MutableState, replacing the previous value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class EventTypeUpdater(private val eventType: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        eventType.value = p1
    }
}
