/*
 * Change handler that stores every edit verbatim in the description state, blank text included.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class DescriptionUpdater(
    private val descriptionDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        descriptionDelegate.value = input
    }
}
