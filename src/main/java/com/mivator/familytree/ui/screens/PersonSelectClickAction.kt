/*
 * Returns a click handler that clears the search text, adds the card's id to the selected set, and
 * then hands the card to onPersonClick.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

internal fun PersonSelectClickAction(card : PersonCard, onPersonClick : (PersonCard) -> Unit, searchText : MutableState<String>, selectedPersons : MutableState<Set<String>>): () -> Unit {
    return {
        searchText.value = ""
        // The check skips reassigning the state when the id is already present.
        if (!selectedPersons.value.contains(card.id)) {
            selectedPersons.value = selectedPersons.value + card.id
        }
        onPersonClick(card)
    }
}
