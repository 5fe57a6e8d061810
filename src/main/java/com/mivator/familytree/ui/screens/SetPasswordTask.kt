/*
 * Saves the new password for the current phone number. On success it closes the prompt and
 * navigates back; on failure it writes the error message.
 */
package com.mivator.familytree.ui.screens

internal class SetPasswordTask(private val vm: com.mivator.familytree.MainViewModel,
    private val newPassword: String, private val onBack: () -> Unit,
    private val phoneNumber: androidx.compose.runtime.MutableState<String>,
    private val showSetPassword: androidx.compose.runtime.MutableState<Boolean>,
    private val errorMessage: androidx.compose.runtime.MutableState<String?>
) {

    suspend fun run() {
        val result = vm.setPassword(readPhoneNumber(phoneNumber), newPassword)
        if (result.success) {
            writeShowSetPassword(showSetPassword, false)
            onBack()
        } else {
            // The prompt flag is left unchanged on failure, so the user can retry.
            writeErrorMessage(errorMessage, result.message)
        }
    }
}
