/*
 * Click action for a search result: it passes the card to onPersonClick, then closes the search
 * dialog and clears the query.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

class PersonSelectAction(
    private val onPersonClick: (PersonCard) -> Unit,
    private val card: PersonCard,
    private val showSearchDialog: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
                    // The callback runs before either piece of dialog state is changed.
                    onPersonClick(card)
                    showSearchDialog.value = false
                    searchQuery.value = ""
                }
}
