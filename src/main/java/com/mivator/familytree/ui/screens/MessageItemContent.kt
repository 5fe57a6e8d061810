/*
 * Renders one row of a lazy message list as a chat bubble and ties it to person-selection state
 * owned by the caller. The constructor captures shared Compose states once; invoke reads the
 * message at the row index, builds a selector state and a click handler from those states, and
 * hands them with the name-to-ids map to ChatBubble. The handler holds the caller's own
 * MutableState objects, so any value it writes is seen by their owner.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.mivator.familytree.GuardianMessage
import com.mivator.familytree.data.entity.PersonCard

class MessageItemContent(
    private val personNameToIdsMap: Map<String, List<String>>,
    private val messages: State<List<GuardianMessage>>,
    private val persons: List<PersonCard>,
    private val selectedPersonId: MutableState<String?>,
    private val selectorPersonName: MutableState<String>,
    private val selectorPersonIds: MutableState<List<String>>,
    private val showPersonSelector: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the current message list, or this throws; reading .value also
        // recomposes the row when the list changes.
        val message = messages.value[index]

        // Built anew on every recomposition, not remembered.
        val personSelectorState = PersonSelectorState(
            persons = persons,
            selectedPersonId = selectedPersonId
        )

        // remember has no keys, so the handler made on first composition is kept for the row's
        // lifetime.
        val personSelectorCallback = remember {
            PersonNameClickHandler(
                selectedPersonId = selectedPersonId,
                selectorPersonName = selectorPersonName,
                selectorPersonIds = selectorPersonIds,
                showPersonSelector = showPersonSelector
            )
        }

        ChatBubble(
            message = message,
            personNameToIdsMap = personNameToIdsMap,
            personSelectorState = personSelectorState,
            callback = personSelectorCallback
        )
    }
}
