/*
 * Click action for one spouse row that toggles that person as the chosen spouse and then closes
 * the picker.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard
import kotlin.jvm.internal.Lambda

/**
 * Select spouse action
 */
class SelectSpouseAction(
    private val person: PersonCard,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        val state = selectedSpouseId
        // Selecting the already selected spouse clears the selection
        state.value = if (state.value == person.id) null else person.id
        // The picker closes whether this tap selected the person or cleared the selection.
        showSpousePicker.value = false
    }
}
