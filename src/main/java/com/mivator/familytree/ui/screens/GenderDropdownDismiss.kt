/*
 * A no-argument callback that passes false and the gender expanded state to setExpandedGender, and
 * serves as the gender menu's dismiss handler.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenderDropdownDismiss(
    private val expandedGenderState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setExpandedGender(expandedGenderState, false)
    }
}
