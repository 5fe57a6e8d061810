/*
 * Value-change callback that hands each new confirmation text to writeConfirmPassword with the
 * held state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordChangeHandler(private val confirmPassword: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        writeConfirmPassword(confirmPassword, it)
    }
}
