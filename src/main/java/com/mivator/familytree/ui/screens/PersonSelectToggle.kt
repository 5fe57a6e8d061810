/*
 * Toggles one id in the shared selection set by assigning a new set instead of changing the old
 * one.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class PersonSelectToggle(
    private val selectedPersons: MutableState<Set<String>>
) : (String) -> Unit {
    override fun invoke(id: String) {
        val current = selectedPersons.value
        // For example, {a, b} with b gives {a}, and {a, b} with c gives {a, b, c}.
        selectedPersons.value = if (current.contains(id)) current - id else current + id
    }
}
