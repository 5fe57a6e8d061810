/*
 * Lazy-list item that draws CompactGenGrid for the given persons, passing the current selection
 * set and a toggle that adds or removes ids in the shared selectedPersons state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mivator.familytree.data.entity.PersonCard

internal class PersonGridItem(
    private val persons: List<PersonCard>,
    private val onPersonClick: (PersonCard) -> Unit,
    private val selectedPersons: MutableState<Set<String>>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val selected = selectedPersons.value
        // remember keeps one toggle across recompositions; it reads selectedPersons.value each
        // time it runs, so the cached instance never acts on an old set.
        val onSelect = remember { PersonSelectToggle(selectedPersons) }
        CompactGenGrid(
            persons,
            onPersonClick,
            selected,
            onSelect
        )
    }
}
