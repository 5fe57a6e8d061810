/*
 * Builds a person's detail page and the dialogs it opens: edit, delete, choosing among same-named
 * persons, photo preview, voice completion of the biography, and the demo-family restriction. The
 * page collects the live persons and relationships, finds the shown person again in that list, and
 * rebuilds parents, children and spouses on each recomposition, so saved edits appear without
 * reopening. Dialog visibility lives in remembered flags and nullable selections owned by
 * PersonDetailScreen and passed down as state objects. The rest are shared pieces: cards, rows,
 * the header, the linked biography text, the picker dialogs and the date pickers, which the other
 * person forms also use.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonPhoto
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.relationships
import com.mivator.familytree.service.AudioPlayerService
import com.mivator.familytree.service.TtsService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A person's page: header, info, biography, notes, relatives, photos and source, with the edit and
 * delete actions. A tapped relative (or the one chosen among same-named persons) opens through
 * onOpenPerson.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonDetailScreen(vm: MainViewModel, person: PersonCard, onBack: () -> Unit, onOpenPerson: (PersonCard) -> Unit) {
    BackHandler(onBack = onBack)
    val persons by vm.persons.collectAsState()
    // remember(vm) keeps the same flow across recompositions, so collection is not restarted. It
    // reads as an empty list until the first emission.
    val rels by remember(vm) { vm.relationships }.collectAsState(initial = emptyList())
    // The passed person is only a fallback. Once the list holds the same id, that newer copy is
    // shown; if the person is gone from the list, the passed copy stays on screen.
    val livePerson = persons.find { it.id == person.id } ?: person
    val isCurrentFamilyDemo = vm.isCurrentFamilyDemo.collectAsState()
    val showEditDialog = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val showDemoRestrictionDialog = remember { mutableStateOf(false) }
    val showBiographyVoiceDialog = remember { mutableStateOf(false) }
    val isUpdatingBiography = remember { mutableStateOf(false) }
    // Holds the persons that share a tapped name, for the duplicate-name dialog.
    val duplicateNamePersons = remember { mutableStateOf<List<PersonCard>>(emptyList()) }
    val showDuplicateNameDialog = remember { mutableStateOf(false) }
    // A person chosen from a dialog is parked here; the effect below opens it and clears the
    // field.
    val navigateToPerson = remember { mutableStateOf<PersonCard?>(null) }
    val selectedPhoto = remember { mutableStateOf<PersonPhoto?>(null) }
    val hasCachedAudio = remember { mutableStateOf(false) }
    val ttsState = TtsService.ttsState.collectAsState()
    val playback by AudioPlayerService.playbackState.collectAsState()
    val context = LocalContext.current

    // Keyed on the pending person, so setting it runs the effect once. Resetting to null reruns it
    // with nothing to do, which lets the same person be requested again.
    LaunchedEffect(navigateToPerson.value) {
        navigateToPerson.value?.let { onOpenPerson(it); navigateToPerson.value = null }
    }
    // A PARENT_CHILD record points from parent to child. Records ending at this person give the
    // parents, and records starting at it give the children. Ids missing from persons are dropped
    // by mapNotNull.
    val parents = rels.filter { it.type == RelationType.PARENT_CHILD && it.toPersonId == livePerson.id }
        .mapNotNull { r -> persons.find { it.id == r.fromPersonId } }
    val children = rels.filter { it.type == RelationType.PARENT_CHILD && it.fromPersonId == livePerson.id }
        .mapNotNull { r -> persons.find { it.id == r.toPersonId } }
    // A SPOUSE record may be stored in either direction, so the other end is taken: "to" when this
    // person is "from", else "from".
    val spouses = rels.filter { it.type == RelationType.SPOUSE && (it.fromPersonId == livePerson.id || it.toPersonId == livePerson.id) }
        .mapNotNull { r -> persons.find { it.id == (if (r.fromPersonId == livePerson.id) r.toPersonId else r.fromPersonId) } }
    // The avatar is picked from the gallery and stored as the picked uri, under a persisted read grant.
    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The copy is made from livePerson at the moment of the pick, so the other fields keep
            // their latest values.
            vm.updatePerson(livePerson.copy(avatarUri = uri.toString()))
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color(0xFFF7F3ED),
        topBar = {
            TopAppBar(
                title = { Text(livePerson.name) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
                actions = { TopAppBarContent(isCurrentFamilyDemo, showEditDialog, showDeleteConfirm) }
            )
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 16.dp)) {
            // PersonDetailContent returns a function that is invoked inside the list content to
            // add the page's items. Playing and paused count only when the playback belongs to
            // this person, so another person's running playback shows here as stopped.
            with(
                PersonDetailContent(
                    livePerson.biography ?: "", livePerson, pickImageLauncher, showEditDialog,
                    playback.isPlaying && playback.personId == livePerson.id, playback.isPaused && playback.personId == livePerson.id,
                    ttsState, context, hasCachedAudio, vm, isCurrentFamilyDemo, showDemoRestrictionDialog, persons,
                    showBiographyVoiceDialog, isUpdatingBiography, duplicateNamePersons, showDuplicateNameDialog,
                    navigateToPerson, parents, spouses, children, selectedPhoto
                )
            ) { invoke() }
        }
    }

    if (showEditDialog.value) {
        // The edit dialog receives the parents and spouses derived above, which preset its father,
        // mother and spouse choices.
        EditPersonDialog(vm, livePerson, persons, parents, spouses) { showEditDialog.value = false }
    }
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = DeleteConfirmDismissAction(showDeleteConfirm),
            title = { Text("删除人物") },
            text = { Text("确定要删除「${livePerson.name}」吗？此操作不可撤销。") },
            confirmButton = { TextButton(onClick = DeletePersonConfirmAction(vm, livePerson, onBack, showDeleteConfirm)) { Text("删除", color = Color(0xFFD32F2F)) } },
            dismissButton = { TextButton(onClick = DeleteConfirmDismissAction(showDeleteConfirm)) { Text("取消") } }
        )
    }
    // The list comes from duplicateNamePersons, and a choice leads to navigateToPerson.
    if (showDuplicateNameDialog.value) {
        Dialog(onDismissRequest = DuplicateNameDismissAction(showDuplicateNameDialog)) {
            DuplicateNameDialogBody(duplicateNamePersons, navigateToPerson, showDuplicateNameDialog)
        }
    }
    selectedPhoto.value?.let { photo ->
        Dialog(onDismissRequest = { selectedPhoto.value = null }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
                // The preview closes right after the delete call is issued.
                PhotoPreviewContent(photo, onDismiss = { selectedPhoto.value = null }, onDelete = { vm.deletePersonPhoto(photo); selectedPhoto.value = null })()
            }
        }
    }
    if (showBiographyVoiceDialog.value) {
        BiographyVoiceDialog(vm, livePerson, isUpdatingBiography) { showBiographyVoiceDialog.value = false }
    }
    if (showDemoRestrictionDialog.value) {
        Dialog(onDismissRequest = { showDemoRestrictionDialog.value = false }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
                DemoRestrictionDialogContent(showDemoRestrictionDialog)()
            }
        }
    }
}

/**
 * The biography completion dialog with its states, the microphone permission and file pickers and
 * the recording clock. Its work runs in the view model's scope, which outlives the dialog: the upload
 * closes the dialog before it clears the busy flag, and then saves the biography and events.
 */
@Composable
fun BiographyVoiceDialog(vm: MainViewModel, person: PersonCard, isUpdatingBiography: MutableState<Boolean>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = vm.viewModelScope
    // Life events are fetched again when the person id changes, and start as an empty list.
    val lifeEvents by remember(person.id) { vm.getLifeEvents(person.id) }.collectAsState(initial = emptyList())
    // The mode starts as "append", and event generation starts switched on.
    val mode = remember { mutableStateOf("append") }
    val generateEvents = remember { mutableStateOf(true) }
    val isRecording = remember { mutableStateOf(false) }
    val recordingSeconds = remember { mutableIntStateOf(0) }
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val audioFile = remember { mutableStateOf<File?>(null) }
    val selectedFiles = remember { mutableStateOf<List<Pair<Uri, String>>>(emptyList()) }
    // The permission result is not used here; the launcher only prompts.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Newly picked files are appended to the ones already chosen. Each is paired with a name: the
    // provider's DISPLAY_NAME, else the uri's last path segment, else "file".
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        selectedFiles.value += uris.map { uri ->
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
            uri to (name ?: uri.lastPathSegment ?: "file")
        }
    }
    // Restarts whenever the recording flag flips. While the flag is true, the loop adds one to the
    // counter every second, and flipping the key cancels the running loop.
    LaunchedEffect(isRecording.value) {
        while (isRecording.value) { delay(1000); recordingSeconds.intValue++ }
    }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
            // When the content reports a biography and events, the diamond balance is refreshed
            // and the save starts in a new coroutine of the view model's scope.
            BiographyVoiceDialogContent(
                mode, generateEvents, isUpdatingBiography, isRecording, recordingSeconds, recorder, audioFile, scope, vm, context,
                permissionLauncher, selectedFiles, filePickerLauncher, onDismiss, lifeEvents, person
            ) { biography, events -> vm.refreshDiamondBalance(); scope.launch { personDetailSaveCoroutine(vm, person, biography, events) } }()
        }
    }
}

/**
 * The edit dialog's states, filled from the person and its relatives, with the pickers and date
 * pickers the form opens. Saving writes the person and its parents and spouse.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditPersonDialog(vm: MainViewModel, person: PersonCard, persons: List<PersonCard>, parents: List<PersonCard>, spouses: List<PersonCard>, onDismiss: () -> Unit) {
    // The fields are remembered without keys. They hold the person's values from the dialog's
    // first composition, and the dialog reseeds them each time it is shown again.
    val name = remember { mutableStateOf(person.name) }
    val gender = remember { mutableStateOf(person.gender ?: "男") }
    val notes = remember { mutableStateOf(person.notes ?: "") }
    val expandedGender = remember { mutableStateOf(false) }
    val expandedGeneration = remember { mutableStateOf(false) }
    val generation = remember { mutableStateOf(person.generation) }
    val showBirthDatePicker = remember { mutableStateOf(false) }
    val birthDate = remember { mutableStateOf(person.birthDate ?: "") }
    val showDeathDatePicker = remember { mutableStateOf(false) }
    val deathDate = remember { mutableStateOf(person.deathDate ?: "") }
    val showFatherPicker = remember { mutableStateOf(false) }
    // The first male parent presets the father and the first female parent the mother. Only the
    // first spouse is preselected.
    val selectedFatherId = remember { mutableStateOf(parents.find { it.gender == "男" }?.id) }
    val showMotherPicker = remember { mutableStateOf(false) }
    val selectedMotherId = remember { mutableStateOf(parents.find { it.gender == "女" }?.id) }
    val showSpousePicker = remember { mutableStateOf(false) }
    val selectedSpouseId = remember { mutableStateOf(spouses.firstOrNull()?.id) }
    val biography = remember { mutableStateOf(person.biography ?: "") }
    val alias = remember { mutableStateOf(person.alias ?: "") }
    // The person is left out of every picker list, so it cannot be chosen as its own parent or
    // spouse.
    val others = persons.filter { it.id != person.id }
    val malePersons = others.filter { it.gender == "男" }
    val femalePersons = others.filter { it.gender == "女" }

    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
            EditPersonDialogContent(
                person, name, gender, notes,
                onSave = { card, fatherId, motherId, spouseId -> vm.savePerson(card, fatherId, motherId, spouseId); onDismiss() },
                onDismiss = onDismiss, expandedGender = expandedGender, expandedGeneration = expandedGeneration,
                generation = generation, showBirthDatePicker = showBirthDatePicker, birthDate = birthDate,
                showDeathDatePicker = showDeathDatePicker, deathDate = deathDate, showFatherPicker = showFatherPicker,
                malePersons = malePersons, selectedFatherId = selectedFatherId, showMotherPicker = showMotherPicker,
                femalePersons = femalePersons, selectedMotherId = selectedMotherId, showSpousePicker = showSpousePicker,
                potentialSpouses = others, selectedSpouseId = selectedSpouseId, biography = biography, alias = alias
            )
        }
    }
    // Composed beside the edit dialog rather than inside it. Each picker or date dialog appears
    // while its flag is true.
    PersonPickerDialogs(malePersons, selectedFatherId, showFatherPicker, femalePersons, selectedMotherId, showMotherPicker, others, selectedSpouseId, showSpousePicker)
    BirthDatePickerDialog(showBirthDatePicker, birthDate)
    if (showDeathDatePicker.value) {
        // The picker state is created afresh each time the dialog opens, with no date selected.
        val state = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = DeathDatePickerDismissAction(showDeathDatePicker),
            confirmButton = { TextButton(onClick = DeathDateConfirmAction(state, deathDate, showDeathDatePicker)) { Text("确定") } },
            dismissButton = { TextButton(onClick = DatePickerDismissAction(showDeathDatePicker)) { Text("取消") } }
        ) { DatePicker(state) }
    }
}

/** The father, mother and spouse pickers of the person forms, each in its own dialog. */
@Composable
fun PersonPickerDialogs(
    malePersons: List<PersonCard>, selectedFatherId: MutableState<String?>, showFatherPicker: MutableState<Boolean>,
    femalePersons: List<PersonCard>, selectedMotherId: MutableState<String?>, showMotherPicker: MutableState<Boolean>,
    potentialSpouses: List<PersonCard>, selectedSpouseId: MutableState<String?>, showSpousePicker: MutableState<Boolean>
) {
    // The father list offers malePersons and the mother list femalePersons. The spouse list takes
    // whatever the caller passes: all persons for manual entry, everyone else for edit.
    if (showFatherPicker.value) {
        Dialog(onDismissRequest = { showFatherPicker.value = false }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) { FatherPickerContent(malePersons, selectedFatherId, showFatherPicker) }
        }
    }
    if (showMotherPicker.value) {
        Dialog(onDismissRequest = { showMotherPicker.value = false }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) { MotherPickerContent(femalePersons, selectedMotherId, showMotherPicker) }
        }
    }
    if (showSpousePicker.value) {
        Dialog(onDismissRequest = SpousePickerDismiss(showSpousePicker)) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) { SpousePickerDialog(potentialSpouses, selectedSpouseId, showSpousePicker)() }
        }
    }
}

/** The page's header: the avatar (a tap picks a new one), the name and its generation, and the edit button; a demo family gets the restriction dialog instead. */
@Composable
internal fun PersonDetailItemContent(
    biography: String,
    livePerson: PersonCard,
    pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    showEditDialog: MutableState<Boolean>,
    isPlaying: Boolean,
    isPaused: Boolean,
    ttsState: State<TtsService.TtsState>,
    context: Context,
    hasCachedAudio: MutableState<Boolean>,
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Tapping the avatar goes through PickPersonPhotoAction with the demo flag, so a demo
        // family can get the restriction dialog.
        PersonAvatar(
            livePerson,
            Modifier.size(88.dp).clickable(onClick = PickPersonPhotoAction(pickImageLauncher, isCurrentFamilyDemo, showDemoRestrictionDialog)),
            32.sp
        )
        Spacer(Modifier.height(10.dp))
        Text(livePerson.name, color = Color(0xFF4D4036), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // Missing parts drop out before joining. For example, gender "男" with generation 5 gives
        // "男 · 第5世", and neither gives an empty line.
        Text(
            listOfNotNull(livePerson.gender, livePerson.generation?.let { "第${it}世" }).joinToString(" · "),
            color = TreeGray, fontSize = 13.sp
        )
        // In a demo family the restriction dialog opens instead of the edit form.
        TextButton(onClick = { if (isCurrentFamilyDemo.value) showDemoRestrictionDialog.value = true else showEditDialog.value = true }) { Text("编辑资料", color = TreeBlue) }
        // The read-aloud button appears only for a non-blank biography.
        if (biography.isNotBlank()) {
            TextButton(onClick = PlayBiographyAction(isPlaying, isPaused, context, livePerson, biography, hasCachedAudio)) {
                Text(
                    when {
                        isPlaying -> "停止朗读"
                        isPaused -> "继续朗读"
                        ttsState.value is TtsService.TtsState.Loading -> "正在生成语音..."
                        else -> "朗读传记"
                    },
                    color = TreeBlue
                )
            }
        }
    }
}

/** The basic facts: alias, gender, generation and the dates. */
@Composable
internal fun InfoCardItemContent(livePerson: PersonCard) {
    // Each missing value gets its own fixed placeholder, so every row always shows text.
    InfoCard {
        Text("基本信息", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        InfoRow("别名", livePerson.alias ?: "无")
        InfoRow("性别", livePerson.gender ?: "未知")
        InfoRow("世代", livePerson.generation?.let { "第${it}世" } ?: "待确认")
        InfoRow("出生", livePerson.birthDate ?: "未知")
        InfoRow("去世", livePerson.deathDate ?: "—")
    }
    Spacer(Modifier.height(12.dp))
}

/** The person's photos: a row of thumbnails (a tap previews) and the gallery picker. */
@Composable
internal fun PersonPhotoSection(vm: MainViewModel, personId: String, onPhotoSelect: (PersonPhoto) -> Unit) {
    // Photos are fetched per person id and start as an empty list, so "暂无照片" may show until the
    // first emission.
    val photos = remember(personId) { vm.getPersonPhotos(personId) }.collectAsState(initial = emptyList())
    val isCurrentFamilyDemo = vm.isCurrentFamilyDemo.collectAsState()
    // This section keeps its own restriction flag and dialog, separate from the page's.
    val showDemoRestrictionDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The picked uri is stored, so its read grant is persisted to outlive the process.
    val pickPhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            vm.addPersonPhoto(personId, uri.toString())
        }
    }
    InfoCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("照片", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = PickPersonPhotoAction(pickPhotoLauncher, isCurrentFamilyDemo, showDemoRestrictionDialog)) { AddPhotoLabel() }
        }
        if (photosOf(photos).isEmpty()) {
            Text("暂无照片", color = TreeGray, fontSize = 13.sp)
        } else {
            // PersonPhotoRowBuilder turns the photo state and the select callback into the row's
            // item content.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = PersonPhotoRowBuilder(photos, onPhotoSelect))
        }
    }
    if (showDemoRestrictionDialog.value) {
        Dialog(onDismissRequest = { setPersonPhotoDemoDialog(showDemoRestrictionDialog, false) }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
                DemoRestrictionDialogContent(showDemoRestrictionDialog)()
            }
        }
    }
}

/** A white rounded card holding one section of the person page. */
@Composable
fun InfoCard(content: @Composable ColumnScope.() -> Unit) {
    // The content lambda runs in the Column's scope, so sections can use column modifiers
    // directly.
    Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(16.dp)).padding(16.dp), content = content)
}

@Composable
fun InfoRow(label: String, value: String) {
    // The label column has a fixed width of 72 dp, so the values line up from row to row.
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(label, color = TreeGray, fontSize = 14.sp, modifier = Modifier.width(72.dp))
        Text(value, color = Color(0xFF424242), fontSize = 14.sp)
    }
}

/**
 * Formats epoch milliseconds to the minute in the device's default time zone.
 */
fun formatTimestamp(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

/** The biography with every family member's name underlined; a tap on a name passes its person on. */
@Composable
fun ClickableBiographyText(text: String, persons: List<PersonCard>, onClick: (PersonCard) -> Unit) {
    // Names are tried longest first, so a longer name wins over a shorter one it begins with:
    // given "AB" and "ABC", the text "ABC" links to "ABC". Blank names are skipped and duplicates
    // removed.
    val names = persons.map { it.name }.filter { it.isNotBlank() }.distinct().sortedByDescending { it.length }
    val annotated = buildAnnotatedString {
        var i = 0
        // Scans left to right. At each position the first matching name is linked and skipped
        // whole; otherwise one character is copied. There is no check for word boundaries.
        while (i < text.length) {
            val name = names.firstOrNull { text.startsWith(it, i) }
            if (name != null) {
                // The annotation carries the name, not an id.
                pushStringAnnotation("person", name)
                withStyle(SpanStyle(color = TreeBlue, fontWeight = FontWeight.Medium)) { append(name) }
                pop()
                i += name.length
            } else {
                append(text[i])
                i++
            }
        }
    }
    @Suppress("DEPRECATION")
    ClickableText(annotated, style = TextStyle(color = Color(0xFF424242), fontSize = 14.sp, lineHeight = 22.sp)) { offset ->
        annotated.getStringAnnotations("person", offset, offset).firstOrNull()?.let { a -> persons.find { it.name == a.item }?.let(onClick) }
    }
}

/** One kind of relatives in the relations card: the label, then each relative's name to tap. */
@Composable
fun ColumnScope.RelRow(label: String, persons: List<PersonCard>, onClick: (PersonCard) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = TreeGray, fontSize = 14.sp, modifier = Modifier.width(56.dp))
        // Each name is its own tap target. The Row does not wrap, so a long list stays on one
        // line.
        persons.forEach { p ->
            Text(p.name, color = TreeBlue, fontSize = 15.sp, modifier = Modifier.clickable { onClick(p) }.padding(end = 12.dp))
        }
    }
}

/** A row of the mother picker: avatar, name and the check mark of the chosen one. */
@Composable
fun MotherPickerItem(person: PersonCard, isSelected: Boolean, onClick: () -> Unit) {
    // The check mark shows only for the row whose isSelected is true.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp, horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
        PersonAvatar(person, Modifier.size(40.dp))
        Spacer(Modifier.width(12.dp))
        Text(person.name, color = Color(0xFF4D4036), fontSize = 16.sp, modifier = Modifier.weight(1f))
        if (isSelected) Icon(Icons.Default.Check, contentDescription = null, tint = TreeBlue)
    }
}

@Composable
internal fun DemoDialogButtonLabel() {
    Text("知道了")
}

/**
 * Reading the value during composition subscribes the caller to later changes.
 */
internal fun photosOf(photos: State<List<PersonPhoto>>): List<PersonPhoto> = photos.value

internal fun isCurrentFamilyDemo(isCurrentFamilyDemo: State<Boolean>): Boolean = isCurrentFamilyDemo.value

internal fun setPersonPhotoDemoDialog(showDemoRestrictionDialog: MutableState<Boolean>, value: Boolean) {
    showDemoRestrictionDialog.value = value
}

/** The birth-date picker of the person forms (manual entry and edit). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BirthDatePickerDialog(showBirthDatePicker: MutableState<Boolean>, birthDate: MutableState<String>) {
    // The picker state is remembered only while the dialog is shown, so each opening starts with
    // no date selected.
    if (showBirthDatePicker.value) {
        val state = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = HideBirthDatePickerAction(showBirthDatePicker),
            confirmButton = { TextButton(onClick = BirthDatePickerConfirmAction(state, birthDate, showBirthDatePicker)) { Text("确定") } },
            dismissButton = { TextButton(onClick = HideBirthDatePickerAction(showBirthDatePicker)) { Text("取消") } }
        ) { DatePicker(state) }
    }
}
