/*
 * Validates the login form when the button is pressed and starts the login in a coroutine. The
 * checks run in the order phone, code, password and stop at the first failure, writing one error
 * message. Otherwise the error is cleared, loading is set, and a LoginRequestTask built from the
 * same states is launched in the given scope.
 */
package com.mivator.familytree.ui.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 登陆
internal class LoginButtonClick(
    private val scope: CoroutineScope, private val phoneNumber: androidx.compose.runtime.MutableState<String>,
    private val errorMessage: androidx.compose.runtime.MutableState<String?>,
    private val loginMode: androidx.compose.runtime.MutableState<LoginMode>,
    private val verificationCode: androidx.compose.runtime.MutableState<String>,
    private val password: androidx.compose.runtime.MutableState<String>,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val vm: com.mivator.familytree.MainViewModel, private val onBack: () -> Unit,
    private val showSetPassword: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (readPhoneNumber(phoneNumber).isBlank()) {
            writeErrorMessage(errorMessage, "请输入手机号码")
            return
        }

        // Each mode needs only its own field, so an empty password passes in SMS_CODE mode.
        if (readLoginMode(loginMode) == LoginMode.SMS_CODE && readVerificationCode(verificationCode).isBlank()) {
            writeErrorMessage(errorMessage, "请输入验证码")
            return
        }

        if (readLoginMode(loginMode) == LoginMode.PASSWORD && readPassword(password).isBlank()) {
            writeErrorMessage(errorMessage, "请输入密码")
            return
        }

        writeErrorMessage(errorMessage, null)
        // Set before the launch so LoginButtonContent shows the spinner at once; LoginRequestTask
        // resets it.
        writeIsLoading(isLoading, true)

        scope.launch {
            LoginRequestTask(
                vm, onBack, loginMode, phoneNumber, verificationCode, password,
                isLoading, showSetPassword, errorMessage
            ).run()
        }
    }
}
