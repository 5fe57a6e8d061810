/*
 * Draws one row of a person list as full-width white text showing the name and generation, with
 * "?" when generation is null. Tapping the row runs SelectPersonAction, which selects that person
 * and clears the search text. The index must be within items.
 */
package com.mivator.familytree

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.entity.PersonCard

private class PersonListItem(private val items: List<PersonCard>, private val selId: MutableState<String>, private val searchText: MutableState<String>) {
    @Composable
    operator fun invoke(index: Int) {
        val p = items[index]
        Text(
            "${p.name} (${p.generation ?: "?"}世)",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = SelectPersonAction(p, selId, searchText))
                .padding(12.dp),
            color = Color.White
        )
    }
}
