/*
 * Runs the login call chosen by the current mode and turns its result into screen state. Inputs
 * are read from the shared states when the task runs, not when the button is clicked. Afterwards
 * loading is cleared, and the flow either opens the set-password prompt, reports success and
 * navigates back, or writes the failure message.
 */
package com.mivator.familytree.ui.screens

internal class LoginRequestTask(
    private val vm: com.mivator.familytree.MainViewModel, private val onBack: () -> Unit,
    private val loginMode: androidx.compose.runtime.MutableState<com.mivator.familytree.ui.screens.LoginMode>,
    private val phoneNumber: androidx.compose.runtime.MutableState<String>,
    private val verificationCode: androidx.compose.runtime.MutableState<String>,
    private val password: androidx.compose.runtime.MutableState<String>,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val showSetPassword: androidx.compose.runtime.MutableState<Boolean>,
    private val errorMessage: androidx.compose.runtime.MutableState<String?>
) {

    suspend fun run() {
        val result = if (readLoginMode(loginMode) == LoginMode.SMS_CODE) {
            vm.loginWithSmsCode(readPhoneNumber(phoneNumber), readVerificationCode(verificationCode))
        } else {
            vm.loginWithPassword(readPhoneNumber(phoneNumber), readPassword(password))
        }
        // Cleared before branching, so the spinner stops on success and on failure alike.
        writeIsLoading(isLoading, false)

        if (result.success) {
            // A new user who logs in by password goes straight back, like any other success.
            if (result.isNewUser && readLoginMode(loginMode) == LoginMode.SMS_CODE) {
                // New user login via SMS - prompt to set password
                writeShowSetPassword(showSetPassword, true)
            } else {
                vm.showMessage("登录成功")
                onBack()
            }
        } else {
            writeErrorMessage(errorMessage, result.message)
        }
    }
}
