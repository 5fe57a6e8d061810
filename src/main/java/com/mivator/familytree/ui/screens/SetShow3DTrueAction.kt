package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** Switches the tree to its 3D view. */
class SetShow3DTrueAction(private val show3D: MutableState<Boolean>) : () -> Unit {
    /**
     * Repeated calls leave the value true. This action never turns 3D off.
     */
    override fun invoke() {
        show3D.value = true
    }
}
