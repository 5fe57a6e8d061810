/*
 * Checks the set-password dialog input and passes the password on only when it is valid.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

internal class SetPasswordConfirmAction(
    private val onConfirm: (String) -> Unit, private val password: MutableState<String>,
    private val error: MutableState<String?>, private val confirmPassword: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Length is checked before the match, so a matching 4-character pair still gets the
        // too-short error.
        if (readDialogPassword(password).length < 6) {
            writeDialogError(error, "密码至少6位")
        } else if (readDialogPassword(password) != readConfirmPassword(confirmPassword)) {
            writeDialogError(error, "两次密码不一致")
        } else {
            writeDialogError(error, null)
            onConfirm(readDialogPassword(password))
        }
    }
}
