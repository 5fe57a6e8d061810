/*
 * Builds an edited copy of the given person card from the form states. It passes that copy to
 * onSave, together with the selected father, mother and spouse ids. The relation ids travel as
 * separate arguments and are not written into the card.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

internal class SavePersonAction(
    private val person: PersonCard,
    private val onSave: (PersonCard, String?, String?, String?) -> Unit,
    private val nameDelegate: MutableState<String>,
    private val genderDelegate: MutableState<String>,
    private val generationDelegate: MutableState<Int?>,
    private val birthDateDelegate: MutableState<String>,
    private val deathDateDelegate: MutableState<String>,
    private val biographyDelegate: MutableState<String>,
    private val notesDelegate: MutableState<String>,
    private val aliasDelegate: MutableState<String>,
    private val selectedFatherIdDelegate: MutableState<String?>,
    private val selectedMotherIdDelegate: MutableState<String?>,
    private val selectedSpouseIdDelegate: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        // A blank name keeps the old name, but blank optional text becomes null. For example, a
        // birth date of "  " trims to empty and is saved as null. Gender and generation are copied
        // without trimming.
        val updated = person.copy(
            name = nameDelegate.value.trim().ifEmpty { person.name },
            gender = genderDelegate.value,
            generation = generationDelegate.value,
            birthDate = birthDateDelegate.value.trim().ifEmpty { null },
            deathDate = deathDateDelegate.value.trim().ifEmpty { null },
            biography = biographyDelegate.value.trim().ifEmpty { null },
            alias = aliasDelegate.value.trim().ifEmpty { null },
            notes = notesDelegate.value.trim().ifEmpty { null }
        )
        // Each of the three ids may be null when nothing is selected.
        onSave(
            updated,
            selectedFatherIdDelegate.value,
            selectedMotherIdDelegate.value,
            selectedSpouseIdDelegate.value
        )
    }
}
