/*
 * Builds a change callback that keeps feedback text at 500 characters or fewer; a longer edit
 * keeps the previous value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 反馈文本变更处理
 */
fun FeedbackTextChangeHandler(feedbackText: MutableState<String>): (String) -> Unit {
    return {
        if (it.length <= 500) {
            feedbackText.value = it
        }
    }
}
