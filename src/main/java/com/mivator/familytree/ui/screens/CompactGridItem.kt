/*
 * Feeds one generation's people into CompactGenGrid and wires the grid's callbacks to the caller's
 * shared state: a selection ID set that the grid toggles, and dialog flags for adding a person.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.data.entity.PersonCard

@Composable
internal fun LazyItemScope.CompactGridItem(gen: Int, people: List<PersonCard>,
    onPersonClick: (PersonCard) -> Unit,
    isCurrentFamilyDemo: State<Boolean>,
    selectedPersonIds: MutableState<Set<String>>,
    showDemoRestrictionDialog: MutableState<Boolean>,
    addPersonGeneration: MutableState<Int>,
    showAddPersonDialog: MutableState<Boolean>
) {
    // A new set is assigned each time rather than changing the old one, so the MutableState sees a
    // new value; for example {a,b} toggled with b gives {a}.
    CompactGenGrid(
        people, onPersonClick, selectedPersonIds.value,
        // 点击切换选中状态
        { id ->
            selectedPersonIds.value = if (selectedPersonIds.value.contains(id)) selectedPersonIds.value - id
            else selectedPersonIds.value + id
        },
        true,
        {
            // Demo families only raise the restriction dialog; otherwise the generation, e.g. 3,
            // is stored before the add dialog flag is set.
            if (isCurrentFamilyDemo.value) { showDemoRestrictionDialog.value = true }
            else { addPersonGeneration.value = gen; showAddPersonDialog.value = true }
        }
    )
}
