/*
 * Forwards each Boolean it is given, together with the gender menu's expanded state, to
 * setExpandedGender.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ExpandedGenderToggle(private val expandedGenderState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setExpandedGender(expandedGenderState, value)
    }
}
