/*
 * Content block for the spouse picker's LazyColumn. It emits one fixed clear item followed by one
 * item per potential spouse, so the list holds potentialSpouses.size + 1 entries, for example 4
 * entries for 3 candidates.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard
import kotlin.jvm.internal.Lambda

/**
 * Spouse column content
 */
class SpouseLazyColumn(
    private val potentialSpouses: List<PersonCard>,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        val clearSpouseItem = ClearSpouseItem(selectedSpouseId, showSpousePicker)
        lazyColumn.item { clearSpouseItem(this) }
        val spouseListItems = SpouseListItems(potentialSpouses, selectedSpouseId, showSpousePicker)
        // items supplies indices from 0 up to size minus 1, the exact range SpouseListItems
        // indexes into.
        lazyColumn.items(potentialSpouses.size) { index -> spouseListItems(this, index) }
    }
}
