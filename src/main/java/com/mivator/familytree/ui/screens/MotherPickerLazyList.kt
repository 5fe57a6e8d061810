/*
 * Fills the picker's lazy list with one leading item drawn by ClearMotherSelectionItem. This is
 * followed by femalePersons.size items, all drawn by one shared FemaleMotherItems, which looks
 * each person up by index. Every item gets the same two state holders.
 */
package com.mivator.familytree.ui.screens

import b0.c0_2
import b0.d0_2
import com.mivator.familytree.data.entity.PersonCard
import q0.i1_2

class MotherPickerLazyList(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: i1_2<String?>,
    private val showMotherPicker: i1_2<Boolean>
) : Function1<d0_2, Unit> {

    override fun invoke(lazyListScope: d0_2) {
        val clearSelectionContent =
                ClearMotherSelectionItem(selectedMotherId, showMotherPicker)
        d0_2.b(lazyListScope, null, y0.a_2(
                224151256, clearSelectionContent, true), 3)
        val itemCount = femalePersons.size
        val personItemContent =
                FemaleMotherItems(femalePersons, selectedMotherId, showMotherPicker)
        val key = y0.a_2(
                -1632635089, personItemContent, true)
        // With an empty femalePersons the count is 0, and only the clear-selection item remains.
        lazyListScope.a(itemCount, null, c0_2.d, key)
    }

}
