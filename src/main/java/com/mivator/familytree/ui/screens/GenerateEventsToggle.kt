/*
 * A no-argument callback that flips the shared generate-events Boolean by reading its current
 * value and writing back the opposite.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

private class GenerateEventsToggle(
    private val generateEventsDelegate: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        generateEventsDelegate.value = !generateEventsDelegate.value
    }
}
