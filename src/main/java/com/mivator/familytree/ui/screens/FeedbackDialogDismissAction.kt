/*
 * Builds a callback that closes the feedback dialog by setting its flag false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 意见反馈对话框取消操作
 */
fun FeedbackDialogDismissAction(showFeedbackDialog: MutableState<Boolean>): () -> Unit {
    return { showFeedbackDialog.value = false }
}
