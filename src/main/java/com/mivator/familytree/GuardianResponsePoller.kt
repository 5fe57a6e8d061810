/*
 * Mirrors the streaming answer text into the guardian message list every 100 ms while the I/O job
 * runs, rewriting the answer entry only when the text has changed.
 */
package com.mivator.familytree

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

internal suspend fun MainViewModel.pollGuardianResponse(
    ioJob: Deferred<String>,
    familyId: String
) {
    var lastText = ""
    while (!ioJob.isCompleted) {
        val currentText = _guardianResponseText.value
        // Empty text never overwrites the entry.
        if (currentText != lastText && currentText.isNotEmpty()) {
            val list = _guardianMessages.value.toMutableList()
            // Skipped while the list does not end with this turn's answer.
            val aiMsgIndex = guardianAnswerIndex(list, familyId)
            if (aiMsgIndex >= 0) {
                list[aiMsgIndex] = GuardianMessage(currentText, false)
                _guardianMessages.value = list
            }
            lastText = currentText
        }
        delay(100)
    }
}
