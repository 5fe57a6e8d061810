/*
 * Renders the feedback dialog body: a header, a message field capped at 500 characters with a live
 * counter, an optional contact field, and cancel and submit buttons. All input and status live in
 * MutableState objects owned by the caller, so typed text survives recomposition and the caller
 * sees the same values this content edits. Submitting trims both fields and launches
 * vm.sendFeedback on the supplied scope with the current user's id. It sets isSendingFeedback
 * around the call and closes the dialog only when the returned result reports success. While that
 * flag is set, both buttons are disabled and the submit button shows a spinner.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import kotlinx.coroutines.launch

// ── 反馈弹窗：内容 ──────────────────────────────────────────────
class FeedbackContent(
    private val feedbackText: androidx.compose.runtime.MutableState<String>,
    private val feedbackContact: androidx.compose.runtime.MutableState<String>,
    private val isSendingFeedback: androidx.compose.runtime.MutableState<Boolean>,
    private val showFeedbackDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val vm: MainViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val currentUser: androidx.compose.runtime.State<com.mivator.familytree.User?>,
) {
    @Composable
    operator fun invoke() = Column(modifier = Modifier.padding(24.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(44.dp).background(Color(0xFFE8F5E9), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.Feedback, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF43A047))
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text("提交反馈", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("建议与改进意见", color = Color(0xFFB0A090), fontSize = 12.sp)
            }
        }
        Spacer(Modifier.height(20.dp))
        Text("反馈内容", color = Color(0xFF6A5C50), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(6.dp))
        // The limit is checked on the whole new value, so an edit that would leave 501 or more
        // characters is dropped entirely. Pasting 30 characters into 480 leaves the field at 480
        // instead of trimming to 500.
        OutlinedTextField(
            value = feedbackText.value,
            onValueChange = { if (it.length <= 500) feedbackText.value = it },
            modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color(0xFF8B7355), unfocusedBorderColor = Color(0xFFCCC0AE)),
            placeholder = { Text("请描述您的建议或遇到的问题...", color = Color(0xFFB0A090)) },
            maxLines = 8,
            minLines = 4
        )
        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.End) {
            // Counts the untrimmed text, spaces and newlines included. It can read 500/500 while
            // the sent message is shorter after trim.
            Text("${feedbackText.value.length}/500", color = Color(0xFFB0A090), fontSize = 11.sp)
        }
        Spacer(Modifier.height(12.dp))
        Text("联系方式（可不填）", color = Color(0xFF6A5C50), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(6.dp))
        // Contact edits go through FeedbackContactChangeHandler, which is given the same state;
        // its rule for accepting input lives there.
        OutlinedTextField(
            value = feedbackContact.value,
            onValueChange = FeedbackContactChangeHandler(feedbackContact),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color(0xFF8B7355), unfocusedBorderColor = Color(0xFFCCC0AE)),
            placeholder = { Text("手机号 / 微信号 / 邮箱", color = Color(0xFFB0A090)) },
            singleLine = true
        )
        Spacer(Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Cancel only hides the dialog, and the typed text stays in the caller's state. It is
            // disabled during a send, so this button cannot close the dialog while a request is
            // running.
            OutlinedButton(
                onClick = { showFeedbackDialog.value = false },
                modifier = Modifier.weight(1f),
                enabled = !isSendingFeedback.value
            ) { Text("取消") }
            // 加载态
            androidx.compose.material3.Button(
                onClick = {
                    if (!isSendingFeedback.value) {
                        // The flag is set synchronously before launch. A second tap handled before
                        // the coroutine starts already sees true and is ignored, and the next
                        // recomposition disables both buttons.
                        isSendingFeedback.value = true
                        scope.launch {
                            // Both fields are trimmed only at send time. When currentUser holds
                            // null, the id argument is an empty string.
                            val result = vm.sendFeedback(feedbackText.value.trim(), feedbackContact.value.trim(), currentUser.value?.id ?: "")
                            // Reset whatever the result. After a failure the buttons come back and
                            // the user can retry with the same text.
                            isSendingFeedback.value = false
                            // Fields are not cleared here even on success, so they keep their
                            // values in the caller's state.
                            if (result.isSuccess) showFeedbackDialog.value = false
                        }
                    }
                },
                modifier = Modifier.weight(1f).height(48.dp),
                enabled = !isSendingFeedback.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF43A047))
            ) {
                // Button content swaps on the same flag: an 18dp white spinner plus a label while
                // sending, and the plain label otherwise.
                if (isSendingFeedback.value) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = androidx.compose.ui.graphics.Color.White)
                    Spacer(Modifier.width(6.dp))
                    Text("提交中...")
                } else {
                    Text("提交反馈")
                }
            }
        }
    }
}
