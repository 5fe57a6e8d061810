/*
 * Checks and sends user feedback as a no-argument action, talking to the UI only through shared
 * Compose state. Each call trims the feedback text and rejects anything under five characters.
 * Otherwise it raises the sending flag and launches a coroutine that posts the text, the optional
 * contact and the current user's id through the proxy service. A successful response clears both
 * fields and closes the dialog. The sending flag is reset whatever the outcome.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.User
import com.mivator.familytree.service.qwen.FeedbackRequest
import com.mivator.familytree.service.qwen.ProxyClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FeedbackSubmitAction(
    private val vm: MainViewModel,
    private val scope: CoroutineScope,
    private val feedbackText: MutableState<String>,
    private val isSendingFeedback: MutableState<Boolean>,
    private val feedbackContact: MutableState<String>,
    private val currentUser: State<User?>,
    private val showFeedbackDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val trimmed = feedbackText.value.trim()
        // Length is counted after trimming, so four characters padded with spaces are still
        // rejected, and no request is sent.
        if (trimmed.length < 5) { vm.showMessage("请输入至少5字的反馈内容"); return }
        // The flag is set before launching, so it is already true when invoke returns.
        isSendingFeedback.value = true
        scope.launch {
            try {
                val resp = ProxyClient.service.submitFeedback(
                    FeedbackRequest(
                        trimmed,
                        // A blank contact is sent as null
                        feedbackContact.value.trim().takeIf { s -> !s.isBlank() },
                        currentUser.value?.id
                    )
                )
                // Only a successful response clears the fields and hides the dialog. A failure or
                // an exception keeps the entered text in place.
                if (resp.success) { vm.showMessage("感谢您的反馈！您的意见对我们非常重要 🙏"); feedbackText.value = ""; feedbackContact.value = ""; showFeedbackDialog.value = false }
                else { vm.showMessage("提交失败：" + (resp.message ?: "请稍后重试")) }
            } catch (e: Exception) { vm.showMessage("提交失败：" + e.message) }
            finally { isSendingFeedback.value = false }
        }
    }
}
