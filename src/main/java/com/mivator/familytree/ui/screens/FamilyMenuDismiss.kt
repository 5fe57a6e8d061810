/*
 * Click handler that closes the family menu by setting its shared flag to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class FamilyMenuDismiss(
    private val showFamilyMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showFamilyMenu.value = false
    }

}
