/*
 * Handles a tap on a person by logging the tapped id and every id in persons, then storing the
 * tapped id as the selected person.
 */
package com.mivator.familytree.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

internal class PersonClickHandler(
    private val persons: List<PersonCard>,
    private val selectedPersonId: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(personId: String) {
        Log.d("GuardianTab", "onPersonClick 被调用, personId=$personId")
        Log.d("GuardianTab", "persons列表中的IDs: ${persons.map { it.id }}")
        // The id is stored even when it is not in persons; the list is used only for the log line.
        selectedPersonId.value = personId
    }
}
