/*
 * Lays out one generation's people as a horizontally scrolling row with one PersonCardItem per
 * person. Besides its own entry, each card gets the full persons list, the current relationships,
 * the shared selection set, and the demo and add-person dialog states. The cards can then use
 * family-wide data while the row itself holds no state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

// ==================== people_list 区块 ====================

@Composable
internal fun LazyItemScope.PeopleListSection(
    gen: Int, people: List<PersonCard>, persons: List<PersonCard>,
    rels: State<List<Relationship>>, onPersonClick: (PersonCard) -> Unit,
    selectedPersonIds: MutableState<Set<String>>,
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>,
    addPersonGeneration: MutableState<Int>,
    showAddPersonDialog: MutableState<Boolean>
) {
    // Cards are spaced 10dp apart with 16dp of side padding, and reverseLayout false keeps the
    // first person at the start edge.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // rels and isCurrentFamilyDemo are read inside each item, so a change to either reaches
        // the cards. The click is wrapped so that each card reports its own p.
        items(people) { p ->
            PersonCardItem(p, persons, rels.value, { onPersonClick(p) },
                selectedPersonIds, isCurrentFamilyDemo.value, gen,
                showDemoRestrictionDialog, addPersonGeneration, showAddPersonDialog)
        }
    }
}
