/*
 * Change handler that stores each end-date edit as typed, with no parsing or range check.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class YearEndUpdater(
    private val yearEndDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        yearEndDelegate.value = input
    }
}
