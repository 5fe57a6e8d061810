/*
 * Click handler that clears the chosen mother id to null and closes the mother picker by writing
 * both shared states.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * “清空选择”点击逻辑。
 */
internal class ClearMotherSelectAction(
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedMotherId.value = null
        showMotherPicker.value = false
    }
}
