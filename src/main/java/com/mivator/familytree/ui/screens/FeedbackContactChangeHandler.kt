/*
 * Builds a change callback that stores contact text up to 100 characters; longer input is ignored,
 * not truncated.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 反馈联系方式变更处理
 */
fun FeedbackContactChangeHandler(feedbackContact: MutableState<String>): (String) -> Unit {
    return {
        if (it.length <= 100) {
            feedbackContact.value = it
        }
    }
}
