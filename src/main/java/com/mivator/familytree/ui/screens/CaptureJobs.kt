/*
 * Runs the capture tab. CaptureState holds the Compose state and activity-result launchers.
 * rememberCaptureState connects each launcher's answer to a job. CaptureJobs draws whatever that
 * state calls for. Single images and audio run as coroutines that read their input into a file and
 * pass it to an AI processor, which reports through processProgress and sets aiResult; batch and
 * PDF captures run in services whose results come back by broadcast or notification.
 * rememberCaptureState must compose before any card uses a launcher, and at most one progress or
 * result screen shows at a time, picked in a fixed order.
 */
package com.mivator.familytree.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.User
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.CaptureMode
import com.mivator.familytree.service.BatchCaptureService
import com.mivator.familytree.service.PdfCaptureService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * What the capture tab keeps between its cards, dialogs and result screens: the open dialog, the
 * running job and its result, and the pickers whose answers start the AI pipelines.
 */
internal class CaptureState(
    val vm: MainViewModel,
    val context: Context,
    val scope: CoroutineScope,
    val isLoggedIn: State<User?>,
) {
    /**
     * A non-null mode opens the source dialog for that mode; the camera-permission callback sets
     * it again to reopen the dialog.
     */
    val showCaptureSourceDialog = mutableStateOf<CaptureMode?>(null)
    /**
     * Mode of the card last chosen; processImage uses FAMILY_TREE while it is null.
     */
    val selectedMode = mutableStateOf<CaptureMode?>(null)
    /**
     * Target file and uri for TakePicture; the camera callback reads the file only when the
     * picture was taken.
     */
    val currentPhotoFile = mutableStateOf<File?>(null)
    val currentPhotoUri = mutableStateOf<Uri?>(null)
    /**
     * A non-null result opens AiResultScreen, and confirm or cancel sets it back to null.
     */
    val aiResult = mutableStateOf<AiCaptureData?>(null)
    /**
     * Set before the input is read, so the progress screen appears at once and takes priority over
     * every other screen in CaptureJobs.
     */
    val isProcessing = mutableStateOf(false)
    /**
     * Chooses the progress text: recording when true, image when false.
     */
    val isAudioProcessing = mutableStateOf(false)
    /**
     * Reset to 0 at the start of each job, so an old value never shows.
     */
    val processProgress = mutableFloatStateOf(0f)
    /**
     * A non-empty list opens the batch preview; starting or cancelling the batch empties it.
     */
    val batchUris = mutableStateOf<List<Uri>>(emptyList())
    /**
     * Filled by the batch receiver or a notification and shown while showBatchResults is true.
     */
    val batchResults = mutableStateOf<List<AiCaptureData>>(emptyList())
    val showBatchResults = mutableStateOf(false)
    val showRecordingDialog = mutableStateOf(false)
    val autoStartRecording = mutableStateOf(false)
    val isRecording = mutableStateOf(false)
    /**
     * Counted up once a second while the recording dialog is open and isRecording holds.
     */
    val recordingSeconds = mutableStateOf(0)
    /**
     * Shared with the recording dialog, its dismiss handler and the release effect registered in
     * CaptureJobs.
     */
    val mediaRecorder = mutableStateOf<MediaRecorder?>(null)
    val recordingFile = mutableStateOf<File?>(null)
    /**
     * The question AiResultScreen asked to have answered; set before the recording dialog opens
     * and handed to the audio processor.
     */
    val currentFollowupQuestion = mutableStateOf<String?>(null)

    /**
     * Assigned on every composition of rememberCaptureState; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLauncher: ManagedActivityResultLauncher<String, Uri?>
    lateinit var cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>
    lateinit var cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
    lateinit var multiImagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>
    lateinit var pdfLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
    lateinit var audioLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>

    /** Runs a job on an input file; a file that can't be read ends the job with a message. */
    private fun process(isAudio: Boolean, input: () -> File, job: suspend (File) -> Unit) {
        // Steps 642 to 644 run before the coroutine starts, so the progress screen is already
        // showing while the file is read.
        processProgress.floatValue = 0f
        isProcessing.value = true
        isAudioProcessing.value = isAudio
        // scope is the view model's, so the job outlives the tab.
        scope.launch {
            val file = try {
                // Reading or copying runs on the IO dispatcher so a large file does not block the
                // main thread.
                withContext(Dispatchers.IO) { input() }
            } catch (e: Exception) {
                // Only a failed read clears the flags here; after a successful read the job is
                // given isProcessing and clears it itself.
                isProcessing.value = false
                isAudioProcessing.value = false
                vm.showMessage("读取文件失败: ${e.message}")
                // Leaves the coroutine without calling job.
                return@launch
            }
            // Runs back on scope's dispatcher, the main thread for viewModelScope.
            job(file)
        }
    }

    /** A copy of what a picker returned, in the cache, where the upload reads it. */
    private fun copyToCache(uri: Uri, name: String): File = File(context.cacheDir, name).also { file ->
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    /** A picked or photographed image goes to the AI in the mode its card chose. */
    fun processImage(input: () -> File) = process(false, input) { file ->
        CaptureImageProcessor(file, selectedMode.value ?: CaptureMode.FAMILY_TREE, vm, processProgress, isProcessing, aiResult)
    }

    /**
     * Millisecond-stamped names give separate picks separate cache files unless two land in the
     * same millisecond.
     */
    fun processPickedImage(uri: Uri) = processImage { copyToCache(uri, "capture_${System.currentTimeMillis()}.jpg") }

    /**
     * Same path as an image, but with the audio flag set, so the progress text speaks of a
     * recording.
     */
    fun processAudioFile(uri: Uri) = process(true, { copyToCache(uri, "audio_${System.currentTimeMillis()}.m4a") }) { file ->
        AudioProcessingEffect(file, vm, processProgress, isProcessing, isAudioProcessing, aiResult)()
    }

    /** A finished take: a new analysis, or an incremental update of the result on screen. */
    fun processRecording(file: File) {
        // The take may start a fresh analysis or update the result on screen;
        // CaptureAudioProcessor decides this from the current aiResult and follow-up question it
        // is given.
        showRecordingDialog.value = false
        // The take is already a file, so input returns it unchanged and the read step cannot fail.
        process(true, { file }) {
            CaptureAudioProcessor(it, vm, aiResult, processProgress, isProcessing, isAudioProcessing, currentFollowupQuestion)
        }
    }

    /**
     * Clears the recorder reference and both recording flags; given to the dialog as its close
     * action.
     */
    fun closeRecording() {
        mediaRecorder.value = null
        isRecording.value = false
        showRecordingDialog.value = false
    }

    /**
     * Emptying batchUris first closes the preview. With no family selected an empty id is sent,
     * and with no login a null user id.
     */
    fun startBatch(uris: List<Uri>) {
        batchUris.value = emptyList()
        BatchCaptureService.startBatchCapture(context, uris, vm.currentFamilyId.value ?: "", isLoggedIn.value?.id)
    }

    /**
     * Handled by a service; the result returns through the ACTION_PDF_COMPLETE broadcast or a
     * notification.
     */
    fun startPdf(uri: Uri) {
        PdfCaptureService.startPdfCapture(context, uri, vm.currentFamilyId.value ?: "", isLoggedIn.value?.id)
    }
}

/**
 * The state object is built once per view model and reused, while every launcher is registered
 * again on each composition so its callback belongs to the current composition.
 */
@Composable
internal fun rememberCaptureState(vm: MainViewModel): CaptureState {
    val context = LocalContext.current
    // Passed in as State, so later logins are seen without building a new CaptureState.
    val isLoggedIn = vm.currentUser.collectAsState()
    // Jobs run in the view model's scope, on the main thread, and finish even if the tab is left.
    val capture = remember(vm) { CaptureState(vm, context, vm.viewModelScope, isLoggedIn) }
    // A cancelled pick returns null and starts nothing.
    capture.imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { capture.processPickedImage(it) }
    }
    // The prepared photo file is processed only when the camera reports success; otherwise nothing
    // starts.
    capture.cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        capture.currentPhotoFile.value?.takeIf { taken }?.let { file -> capture.processImage { file } }
    }
    // Once the camera may be used, the dialog opens again in the mode that asked for it.
    capture.cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) capture.showCaptureSourceDialog.value = capture.selectedMode.value
    }
    // An empty selection leaves the preview closed.
    capture.multiImagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) capture.batchUris.value = uris
    }
    // PDFs skip the local job and go straight to PdfCaptureService.
    capture.pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { capture.startPdf(it) }
    }
    // Needs both RESULT_OK and a data uri; any other answer is ignored.
    capture.audioLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { capture.processAudioFile(it) }
    }
    return capture
}

/**
 * Everything the capture cards open, over the menu: the source and recording dialogs, the batch
 * preview, a running job's progress, the result screens and the duplicate-name question.
 */
@Composable
internal fun CaptureJobs(vm: MainViewModel, capture: CaptureState, onNavigateToLogin: (String) -> Unit) {
    val context = capture.context
    // Both receivers live as long as this composable. RECEIVER_NOT_EXPORTED keeps other apps from
    // delivering to them.
    DisposableEffect(Unit) {
        val batchReceiver = BatchCaptureCompleteReceiver(capture.batchResults, capture.showBatchResults)
        val pdfReceiver = PdfCaptureResultReceiver(vm, capture.aiResult)
        ContextCompat.registerReceiver(context, batchReceiver, IntentFilter(BatchCaptureService.ACTION_BATCH_COMPLETE), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(context, pdfReceiver, IntentFilter(PdfCaptureService.ACTION_PDF_COMPLETE), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Returned as the effect's dispose result, which runs when CaptureJobs leaves composition.
        ReceiverDisposable(context, batchReceiver, pdfReceiver)
    }
    // The recorder state goes to an effect result that runs on disposal.
    DisposableEffect(Unit) { RecorderReleaseEffect(capture.mediaRecorder) }

    // Results opened from the batch and PDF notifications (MainActivity.handleIntent).
    val notifiedBatch by vm.showBatchResults.collectAsState()
    // Each value is copied into local state, and the view model field is then set to null so the
    // same result does not open again.
    val notifiedPdf by vm.showPdfResult.collectAsState()
    // Keyed on both values, so either notification restarts the effect; a null value is skipped.
    LaunchedEffect(notifiedBatch, notifiedPdf) {
        notifiedBatch?.let {
            capture.batchResults.value = it
            capture.showBatchResults.value = true
            vm.showBatchResults.value = null
        }
        notifiedPdf?.let {
            capture.aiResult.value = it
            vm.showPdfResult.value = null
        }
    }
    // A batch the server stopped for too few diamonds opens the insufficient-diamonds dialog.
    val batchError by BatchCaptureService.insufficientDiamondsError.collectAsState()
    // Clearing the service's error after emitting it keeps one failure from opening the dialog
    // twice.
    LaunchedEffect(batchError) {
        batchError?.let {
            // The raw error is parsed into the info the dialog shows.
            vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(it))
            BatchCaptureService.clearInsufficientDiamondsError()
        }
    }
    // The server charges each AI answer, so the balance is read again when one arrives.
    LaunchedEffect(capture.aiResult.value, capture.showBatchResults.value) { vm.refreshDiamondBalance() }

    // The content is given every piece of state it changes, including the camera launchers and the
    // photo targets.
    if (capture.showCaptureSourceDialog.value != null) {
        Dialog(onDismissRequest = DismissCaptureSourceAction(capture.showCaptureSourceDialog)) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color.White) {
                CaptureSourceContent(
                    onNavigateToLogin, capture.imageLauncher, capture.isLoggedIn, capture.showCaptureSourceDialog,
                    capture.selectedMode, context, capture.cameraLauncher, capture.cameraPermissionLauncher,
                    capture.currentPhotoFile, capture.currentPhotoUri,
                )
            }
        }
    }
    // Start hands the uris to the service; cancel empties the list, which closes the dialog.
    if (capture.batchUris.value.isNotEmpty()) {
        BatchPreviewDialog(
            uris = capture.batchUris.value,
            onStartProcessing = { capture.startBatch(capture.batchUris.value) },
            onCancel = { capture.batchUris.value = emptyList() },
        )
    }
    if (capture.showRecordingDialog.value) {
        // Restarts whenever isRecording changes; when recording stops the loop ends and the count
        // stays.
        LaunchedEffect(capture.isRecording.value) {
            while (capture.isRecording.value) {
                // The count goes up only after each full second, so a take stopped at 2.5 s shows
                // 2.
                delay(1000)
                capture.recordingSeconds.value++
            }
        }
        // On dismiss, the handler is given both the close action and the recorder.
        Dialog(onDismissRequest = StopRecorderOnDismiss(capture::closeRecording, capture.mediaRecorder)) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color.White) {
                // The content is built as a value and invoked at once; processRecording closes the
                // dialog and starts the job.
                RecordingDialogContent(
                    600, capture::closeRecording, capture.isRecording, capture.recordingSeconds, capture.mediaRecorder,
                    capture.recordingFile, capture.scope, capture::processRecording, vm, context, capture.autoStartRecording,
                )()
            }
        }
    }

    // Service flows; only the batch screen turns them into a fraction.
    val batchRunning by BatchCaptureService.isProcessing.collectAsState()
    val batchProgress by BatchCaptureService.progress.collectAsState()
    val pdfRunning by PdfCaptureService.isProcessing.collectAsState()
    val pdfProgress by PdfCaptureService.progress.collectAsState()
    // Read once into a local so the when branch can smart-cast it to non-null.
    val aiResult = capture.aiResult.value
    // Only the first true branch draws: a local job, then a running batch, then a running PDF,
    // then batch results, then a single result.
    when {
        capture.isProcessing.value -> CaptureProgress(
            if (capture.isAudioProcessing.value) "AI 正在分析录音..." else "AI 正在识别图片...", capture.processProgress.floatValue,
        )
        batchRunning -> Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
            val progress = batchProgress
            // total is clamped to at least 1, so missing progress gives 0 / 1 = 0 instead of
            // dividing by zero; 3 of 8 gives 0.375.
            BatchProcessingIndicator(
                current = progress?.current ?: 0,
                total = progress?.total ?: 0,
                progress = (progress?.current ?: 0).toFloat() / (progress?.total ?: 1).coerceAtLeast(1),
                currentStep = progress?.currentFileName ?: "",
            )
        }
        // PDF progress has no fraction, so the spinner is indeterminate and shows the service's
        // message, or no text.
        pdfRunning -> CaptureProgress(pdfProgress?.message ?: "", null)
        // Confirm imports the list with false as the second argument; confirm and cancel both
        // close the screen.
        capture.showBatchResults.value -> BatchResultScreen(
            vm = vm,
            results = capture.batchResults.value,
            onConfirm = {
                vm.importBatchAiData(it, false)
                capture.showBatchResults.value = false
            },
            onCancel = { capture.showBatchResults.value = false },
        )
        // Confirm imports and clears the result. A follow-up opens the recording dialog but leaves
        // aiResult set, so the take can update this result.
        aiResult != null -> AiResultScreen(
            vm = vm,
            data = aiResult,
            onConfirm = { data, createNewFamily ->
                vm.importAiData(data, createNewFamily)
                capture.aiResult.value = null
            },
            onCancel = { capture.aiResult.value = null },
            onRecordFollowup = { question ->
                capture.currentFollowupQuestion.value = question
                capture.showRecordingDialog.value = true
            },
        )
    }

    // A non-null list of clashing names opens the dialog, with the names joined by the enumeration
    // comma 、.
    val duplicateNames by vm.showImportDuplicateDialog.collectAsState()
    duplicateNames?.let { names ->
        Dialog(onDismissRequest = vm::cancelImportDuplicateDialog) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color.White) {
                DuplicateNameContent(names.joinToString("、"), vm)()
            }
        }
    }
}

/** Covers the menu while an AI job runs: its progress, where known, and what it is doing. */
@Composable
private fun CaptureProgress(text: String, progress: Float?) {
    // Fills the screen in white so the menu underneath is hidden.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // A null progress shows the indeterminate spinner.
            if (progress != null) CircularProgressIndicator(progress = { progress }) else CircularProgressIndicator()
            Spacer(Modifier.height(16.dp))
            Text(text, color = Color(0xFF6A5C50))
        }
    }
}
