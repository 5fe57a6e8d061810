/*
 * Selects a person by writing their id to selId, then empties searchText.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

internal class SelectPersonAction(private val p: PersonCard, private val selId: MutableState<String>, private val searchText: MutableState<String>) : () -> Unit {
    override fun invoke() {
        selId.value = p.id
        searchText.value = ""
    }
}
