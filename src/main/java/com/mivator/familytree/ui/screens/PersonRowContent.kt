/*
 * Adds one generation's items to a lazy list: one large card per person in people, then a trailing
 * add card. The shared selectedPersons set holds the ids of selected people, so any card's toggle
 * can change every card's selected flag. Tapping the add card either raises the demo restriction
 * dialog or stores this generation and opens the add-person dialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

fun LazyListScope.PersonRowContent(
    people: List<PersonCard>,
    persons: List<PersonCard>,
    onPersonClick: (PersonCard) -> Unit,
    rels: State<List<Relationship>>,
    selectedPersons: MutableState<Set<String>>,
    isCurrentFamilyDemo: State<Boolean>,
    gen: Int,
    showDemoRestrictionDialog: MutableState<Boolean>,
    addPersonGeneration: MutableState<Int>,
    showAddPersonDialog: MutableState<Boolean>
) {
    // people is this generation's subset, while the full persons list and the relationships go to
    // every card. The last argument reports whether any id is selected at all.
    items(people.size) { index ->
        GenCardLarge(
            people[index],
            rels.value,
            persons,
            onPersonClick,
            selectedPersons.value.contains(people[index].id),
            { id ->
                // Toggle the person's membership in the current selection
                selectedPersons.value = if (selectedPersons.value.contains(id)) selectedPersons.value - id else selectedPersons.value + id
            },
            selectedPersons.value.isNotEmpty()
        )
    }
    item {
        AddPersonCard({
            // In a demo family the add path stops at the restriction dialog. Otherwise gen is
            // stored first, then the add-person dialog flag is set.
            if (isCurrentFamilyDemo.value) showDemoRestrictionDialog.value = true
            else { addPersonGeneration.value = gen; showAddPersonDialog.value = true }
        })
    }
}
