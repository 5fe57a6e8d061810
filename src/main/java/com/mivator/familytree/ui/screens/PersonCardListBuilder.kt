/*
 * Fills a lazy list with one clickable row per person in the search results, each showing an
 * avatar and the name. A tap first hands the person to the caller's callback, then updates the
 * shared search text and selection states, so the surrounding screen sees the chosen name and id.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

internal class PersonCardListBuilder(
    private val searchResults: List<PersonCard>,
    private val onPersonClick: (PersonCard) -> Unit,
    private val searchText: MutableState<String>,
    private val selectedPersons: MutableState<Set<String>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Rows are produced by index, so the list shows exactly searchResults.size rows, and an
        // empty result list renders nothing.
        lazyListScope.items(
            count = searchResults.size
        ) { index ->
            val person = searchResults[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onPersonClick(person)
                        // The search field is overwritten with the chosen name only after the
                        // callback has run.
                        searchText.value = person.name
                        // Selection is keyed by id and replaced rather than added to.
                        selectedPersons.value = setOf(person.id)
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PersonAvatar(person, Modifier.size(32.dp), 14.sp)
                Spacer(Modifier.width(12.dp))
                Text(text = person.name, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
