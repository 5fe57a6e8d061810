/*
 * Checks and starts a biography update. It refuses to run while recording, then collects the files
 * to upload: the picked documents, copied into the cache directory, or else the recorded audio. If
 * it has files, it raises the processing flag and runs BiographyUpdateCoroutine on the IO
 * dispatcher. If no file results, it shows a message and launches nothing.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.LifeEventItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiographyVoiceSubmitAction(
    private val vm: MainViewModel,
    private val scope: CoroutineScope,
    private val isRecording: MutableState<Boolean>,
    private val selectedFiles: MutableState<List<Pair<Uri, String>>>,
    private val context: Context,
    private val audioFile: MutableState<File?>,
    private val isProcessing: MutableState<Boolean>,
    private val lifeEvents: List<LifeEvent>,
    private val person: PersonCard,
    private val mode: MutableState<String>,
    private val generateEvents: MutableState<Boolean>,
    private val onUpdateBiography: (String, List<LifeEventItem>) -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Submission is refused while recording is still active, and the user is asked to stop
        // first.
        if (isRecording.value) { vm.showMessage("请先停止录音"); return }
        val files = when {
            // Copy each picked file into the cache dir; files that fail are reported and skipped
            selectedFiles.value.isNotEmpty() -> selectedFiles.value.mapNotNull { (uri, name) ->
                try {
                    // Only the last path segment of the picked name is kept, so a name containing
                    // slashes cannot place the copy outside the cache directory.
                    val baseName = File(name).name
                    // For example, a picked name photo.jpg becomes upload_<current
                    // millis>_photo.jpg in the cache directory.
                    val temp = File(context.cacheDir, "upload_${System.currentTimeMillis()}_$baseName")
                    context.contentResolver.openInputStream(uri)?.use { input -> temp.outputStream().use { output -> input.copyTo(output) } }
                    temp
                } catch (e: Exception) { vm.showMessage("文件 $name 处理失败: ${e.message}"); null }
            }
            // The recording is used only when no files were picked.
            audioFile.value != null -> listOf(audioFile.value!!)
            else -> emptyList()
        }
        if (files.isEmpty()) { vm.showMessage("请上传资料或录音"); return }
        // The flag is raised before launching, and the same state object is handed to
        // BiographyUpdateCoroutine.
        isProcessing.value = true
        scope.launch(Dispatchers.IO) {
            BiographyUpdateCoroutine(
                lifeEvents = lifeEvents, filesToUpload = files, person = person, modeDelegate = mode,
                generateEventsDelegate = generateEvents, onUpdateBiography = onUpdateBiography,
                onDismiss = onDismiss, vm = vm, isProcessingDelegate = isProcessing
            )()
        }
    }
}
