/*
 * Builds a JSON list of the person's existing life events and sends it, with the chosen files, the
 * current biography and two option flags, to QwenClient.updateBiography. A success passes the
 * returned text and events to onUpdateBiography and then closes the dialog. A failure goes to the
 * view model either as an insufficient-diamonds notice or as a failure message. All UI callbacks
 * and state writes switch to Dispatchers.Main, and the processing flag is cleared on every exit
 * path.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.LifeEventItem
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import com.mivator.familytree.service.qwen.QwenClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传录音文件，由 AI 补全传记和人生事件；结果、错误提示和处理状态都在主线程更新。
 */
class BiographyUpdateCoroutine(
    private val lifeEvents: List<LifeEvent>,
    private val filesToUpload: List<File>,
    private val person: PersonCard,
    private val modeDelegate: MutableState<String>,
    private val generateEventsDelegate: MutableState<Boolean>,
    private val onUpdateBiography: (String, List<LifeEventItem>) -> Unit,
    private val onDismiss: () -> Unit,
    private val vm: MainViewModel,
    private val isProcessingDelegate: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            // Each LifeEvent is reduced to these four fields, so only they reach the request; an
            // empty list serializes as "[]".
            val existingEventsJson = Gson().toJson(lifeEvents.map {
                LifeEventItem(it.yearStart, it.yearEnd, it.eventType, it.description)
            })
            // A null biography is sent as an empty string, and both option values are read once
            // here, so changing them during the request has no effect on it.
            val result = QwenClient.updateBiography(
                filesToUpload,
                person.biography ?: "",
                existingEventsJson,
                modeDelegate.value,
                generateEventsDelegate.value
            )
            // The result is applied before onDismiss so the update lands while the caller is still
            // active.
            withContext(Dispatchers.Main) { onUpdateBiography(result.first, result.second); onDismiss() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
            // Only a message beginning with this prefix is parsed into InsufficientDiamondsInfo;
            // anything else, including a null message, falls through to the generic failure text.
            if (e.message?.startsWith("INSUFFICIENT_DIAMONDS:") == true) {
                val info = InsufficientDiamondsInfo.parse(e.message!!)
                vm.emitInsufficientDiamonds(info)
            } else {
                vm.showMessage("补全失败: ${e.message}")
            }
        }
        } finally {
            // Runs after success and after either error branch, so the processing indicator cannot
            // stay on.
            withContext(Dispatchers.Main) { isProcessingDelegate.value = false }
        }
    }
}
