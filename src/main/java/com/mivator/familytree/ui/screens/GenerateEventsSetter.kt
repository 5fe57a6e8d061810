/*
 * A one-argument callback that stores the passed Boolean in the shared generate-events state,
 * overwriting the previous value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class GenerateEventsSetter(
    private val generateEventsDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        generateEventsDelegate.value = value
    }
}
