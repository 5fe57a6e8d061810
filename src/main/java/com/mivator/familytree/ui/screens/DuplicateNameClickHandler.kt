/*
 * Returns a click callback that keeps only the persons whose name exactly equals the clicked one.
 * With more than one match it opens a chooser dialog through the shared states; otherwise it
 * requests navigation to the clicked card.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

// Several people share the clicked name: let the user choose; otherwise navigate directly.
internal fun DuplicateNameClickHandler(
    persons: List<PersonCard>,
    duplicateNamePersons: MutableState<List<PersonCard>>,
    showDuplicateNameDialog: MutableState<Boolean>,
    navigateToPerson: MutableState<PersonCard?>
): (PersonCard) -> Unit = { clickedPerson ->
    val sameName = persons.filter { it.name == clickedPerson.name }
    if (sameName.size > 1) {
        // Both cards named alike, for example, give a two-item list for the dialog to choose from.
        duplicateNamePersons.value = sameName
        showDuplicateNameDialog.value = true
    } else {
        navigateToPerson.value = clickedPerson
    }
}
