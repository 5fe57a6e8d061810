/*
 * Click handler for one picker row. It toggles the shared selection to this person's id, or back
 * to null, and then hides the picker.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard
import q0.i1_2

class SelectMotherAction(
    private val person: PersonCard,
    private val selectedMotherId: i1_2<String?>,
    private val showMotherPicker: i1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        val state = selectedMotherId
        val selectedId = manualEntryScreenLambda776(state)
        val personId = person.id
        var toggledId: String? = personId
        // For example, if the holder contains "p1", tapping p1 writes null, while tapping p2
        // writes "p2". In both cases the picker is then hidden.
        val equals = selectedId == person.id
        if (equals) {
            toggledId = null // Toggle: deselect if already selected
        }
        manualEntryScreenLambda777(state, toggledId)
        manualEntryScreenLambda786(showMotherPicker, false)

    }

}
