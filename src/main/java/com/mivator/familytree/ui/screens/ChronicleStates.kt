/*
 * Thin accessors that read a State's current value or assign a MutableState. They let the
 * chronicle's separate pieces share the screen's states through plain calls. Reads made inside a
 * composition subscribe it to later changes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.PersonCard

// Reads and writes of the chronicle's states, for its pieces.
fun chronicleEventsOf(state: State<List<ChronicleEvent>>): List<ChronicleEvent> = state.value
fun personsOf(state: State<List<PersonCard>>): List<PersonCard> = state.value
fun currentFamilyIdOf(state: State<String?>): String? = state.value
fun setSelectedEventForAction(state: MutableState<ChronicleEvent?>, event: ChronicleEvent?) { state.value = event }
fun setChronicleDemoDialog(state: MutableState<Boolean>, show: Boolean) { state.value = show }
