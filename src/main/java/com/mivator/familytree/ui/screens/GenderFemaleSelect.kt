/*
 * Menu action for 女: it passes that value to setGender, then false to setExpandedGender, so
 * choosing the item also closes the gender menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class GenderFemaleSelect(
    private val genderState: MutableState<String>,
    private val expandedGenderState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setGender(genderState, "女")
        setExpandedGender(expandedGenderState, false)
    }
}
