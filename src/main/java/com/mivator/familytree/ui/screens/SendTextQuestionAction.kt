/*
 * Sends the typed question to the guardian after checks in order: data synced, no sync running,
 * non-blank input with the typing flag clear, and a logged-in user. Diamonds are deducted first,
 * and the question goes out only on a successful charge.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.User
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.billing.BillingStrategy
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

class SendTextQuestionAction(
    private val vm: MainViewModel,
    private val onNavigateToLogin: (String) -> Unit,
    private val hasSyncedData: State<Boolean>,
    private val isSyncing: State<Boolean>,
    private val inputText: MutableState<String>,
    private val isTyping: State<Boolean>,
    private val isLoggedIn: State<User?>,
    private val currentFamilyId: String
) : () -> Unit {
    override fun invoke() {
        if (!readHasSyncedData(hasSyncedData)) {
            vm.showMessage("请先同步数据后再与守护者对话")
        } else if (readIsSyncing(isSyncing)) {
            vm.showMessage("正在同步数据中，请稍后再试")
        } else if (!readInputText(inputText).isBlank() && !readIsTyping(isTyping)) {
            val currentUser = readLoggedInUser(isLoggedIn)
            if (currentUser == null) {
                onNavigateToLogin("请先登录后再与守护者对话")
            } else {
                // The trimmed question is captured before billing, so edits made while the charge
                // is pending do not change what is sent.
                val question = readInputText(inputText).trim()
                vm.deductDiamonds(BillingStrategy.GuardianMessage) { result ->
                    when (result) {
                        is BillingResult.Success -> {
                            vm.askGuardian(question, currentFamilyId)
                            // The input is cleared only after success, so the text stays in place
                            // for a retry when billing fails.
                            writeInputText(inputText, "")
                        }
                        is BillingResult.Error -> {
                            // A message with this prefix is parsed into the details for the
                            // insufficient-diamonds event; any other error is shown as is.
                            if (result.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                                vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(result.message))
                            } else {
                                vm.showMessage(result.message)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
