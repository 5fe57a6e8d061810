/*
 * Change handler that stores each start-date edit exactly as typed, with no parsing or validation.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class YearStartUpdater(
    private val yearStartDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        yearStartDelegate.value = input
    }
}
