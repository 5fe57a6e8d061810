/*
 * Value-change callback that passes each new password text to writeDialogPassword with the held
 * state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        writeDialogPassword(password, it)
    }
}
