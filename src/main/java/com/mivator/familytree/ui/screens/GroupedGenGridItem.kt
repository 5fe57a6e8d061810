/*
 * Shows the flat person list held in the second half of a grouped pair through CompactGenGrid,
 * with a toggleable selection bound to the caller's ID set.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard
import java.util.TreeMap

@Composable
internal fun LazyItemScope.GroupedGenGridItem(grouped: Pair<TreeMap<Int, List<PersonCard>>, List<PersonCard>>,
    onPersonClick: (PersonCard) -> Unit, selectedPersonIds: MutableState<Set<String>>) {
    // Only the grouped pair's list is passed in; for example, with the set {a}, a tap on b gives
    // {a,b}.
    CompactGenGrid(
        grouped.second, onPersonClick,
        selectedPersonIds.value,
        // 点击切换选中状态
        { id ->
            selectedPersonIds.value = if (selectedPersonIds.value.contains(id)) selectedPersonIds.value - id
            else selectedPersonIds.value + id
        })
}
