/*
 * Callback that copies each Boolean it receives straight into the wrapped non-null state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandedGenderToggle(
    private val expandedGender: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(
        p1: Boolean,
    ) {
        expandedGender.value = p1
    }
}
