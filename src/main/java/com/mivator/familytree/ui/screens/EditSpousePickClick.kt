/*
 * Handles a click on a spouse entry as a toggle. Clicking the person who is already selected
 * clears the choice to null, clicking anyone else selects them, and the picker always closes.
 */
package com.mivator.familytree.ui.screens

internal class EditSpousePickClick(
    private val card: com.mivator.familytree.data.entity.PersonCard,
    private val selectedSpouseId: androidx.compose.runtime.MutableState<String?>,
    private val showSpousePicker: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedSpouseId.value = if (selectedSpouseId.value == card.id) null else card.id
        showSpousePicker.value = false
    }
}
