/*
 * Writes each new notes text from the input field into the shared notes state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// 备注输入变化：写回 notes
class NotesChangeHandler(private val notes: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { notes.value = value }
}
