/*
 * Fills the picker's LazyColumn with one leading EditSpouseClearButton item followed by one row
 * per potential spouse.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import com.mivator.familytree.data.entity.PersonCard

// LazyColumn content of the spouse picker
internal class SpousePickerList(
    private val potentialSpouses: List<PersonCard>,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { EditSpouseClearButton(selectedSpouseId, showSpousePicker)(this) }
        // This index counts only potentialSpouses, starting from 0 and unaffected by the leading
        // item, so it matches the list position.
        scope.items(potentialSpouses.size) { index ->
            SpouseItemContent(potentialSpouses, selectedSpouseId, showSpousePicker)(this, index)
        }
    }

}
