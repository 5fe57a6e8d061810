/*
 * Clears the chosen spouse by setting the spouse id state to null, leaving no spouse selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ClearSpouseAction(private val selectedSpouseId: MutableState<String?>) : () -> Unit {
    override fun invoke() { selectedSpouseId.value = null }
}
