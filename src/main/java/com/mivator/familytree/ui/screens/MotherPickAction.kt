/*
 * Click handler for one person card: stores that person's id as the selected mother, then closes
 * the picker, both through the shared states.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

/**
 * 选母人卡片点击逻辑。
 */
internal class MotherPickAction(
    private val p: PersonCard,
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedMotherId.value = p.id
        showMotherPicker.value = false
    }
}
