/*
 * Returns a callback that clears the shared navigation target by setting it back to null.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard

internal fun ClearNavigationAction(navigateToPerson: MutableState<PersonCard?>): () -> Unit {
    return {
        navigateToPerson.value = null
    }
}
