/*
 * Chooses one title string from the mode flags and shows it as plain text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mivator.familytree.data.model.AiPerson

@Composable
fun AiResultTitleContent(
    isMultiPersonMode: Boolean,
    persons: List<AiPerson>,
    isPersonInfoMode: Boolean,
    isAudioMode: Boolean
) {
    // Flags are checked in order, so multi-person mode wins when several are true; for example,
    // three persons gives a count of 3.
    val title = when {
        isMultiPersonMode -> "智能识别结果（${persons.size}人）"
        isPersonInfoMode -> "个人信息识别结果"
        isAudioMode -> "语音识别结果"
        else -> "智能识别结果"
    }
    Text(text = title)
}
