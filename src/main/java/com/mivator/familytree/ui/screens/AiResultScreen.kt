/*
 * Reviews the output of an AI capture before it is imported into the family tree. AiResultScreen
 * reads one AiCaptureData and derives its person list, relations and metadata flags. It keeps its
 * own selection state: which persons are ticked when there are two or more, and which existing
 * tree members are linked as father, mother or spouse when it shows a single captured person. The
 * import action builds an edited copy of the data and passes it to onConfirm together with the
 * new-family flag. BatchPreviewDialog, BatchProcessingIndicator and BatchResultScreen cover
 * multi-image captures, and BatchResultScreen reopens AiResultScreen in place to show one entry.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.CaptureMode

private val Orange = Color(0xFFD08A5E)

private val Blue = Color(0xFF6A5C50)

/**
 * Renders one capture result and calls onConfirm with an edited copy of data plus the new-family
 * flag when the import action is tapped; onCancel is called from both the toolbar arrow and system
 * back. When showImportButton is false the import action never appears, so onConfirm cannot be
 * reached from this screen. The follow-up record buttons appear only when onRecordFollowup is
 * non-null, and each one passes its own question text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiResultScreen(
    vm: MainViewModel,
    data: AiCaptureData,
    onConfirm: (AiCaptureData, Boolean) -> Unit,
    onCancel: () -> Unit,
    onRecordFollowup: ((String) -> Unit)? = null,
    showImportButton: Boolean = true,
) {
    // A missing analysis collapses to empty lists, so every later branch can index and count
    // persons and relations without null checks.
    val analysis = data.analysisResult
    val persons = analysis?.persons ?: emptyList()
    val relations = analysis?.relations ?: emptyList()

    val metadata = data.metadata
    // The comparison is strict: a confidence of 0.8 shows no warning, while 0.75 shows the
    // low-confidence card.
    val lowConfidence = metadata.confidence < 0.8f
    val hasGeneration = metadata.hasGeneration
    val suggestedFamilyName = metadata.suggestedFamilyName
    val isPersonInfoMode = data.captureMode == CaptureMode.PERSON_INFO
    val isAudioMode = data.captureMode == CaptureMode.AUDIO_PERSON_INFO

    // Starts checked only when the metadata reports generation data. remember has no key, so a
    // different data value arriving while this screen stays composed does not reset the checkbox.
    var createNewFamily by remember { mutableStateOf(hasGeneration) }
    // A null suggestion starts the name field as an empty string, and whatever text is in the
    // field is written back into metadata on import.
    var editedFamilyName by remember { mutableStateOf(suggestedFamilyName ?: "") }
    // Set to true by the import tap. It disables the import button and makes ImportingIndicator
    // appear at the end of the column.
    var isImporting by remember { mutableStateOf(false) }
    var expandedIndex by remember { mutableStateOf<Int?>(null) }

    // Two or more persons switch the screen to tick-to-import mode. This check takes precedence
    // over the capture mode for the import list and for the single-person card, so an audio
    // capture with three persons still renders as a checklist.
    val isMultiPersonMode = persons.size >= 2

    // 批量勾选状态：默认勾选姓名有效的人物
    var selectedPersonIndices by remember(persons) {
        mutableStateOf(persons.indices.filter { persons[it].name.isNotBlank() && persons[it].name != "未知" }.toSet())
    }

    // The candidate lists below recompute whenever the view model's person flow emits a new list.
    val vmPersons by vm.persons.collectAsState()

    // 关联家庭成员选择器状态
    var showFatherPicker by remember { mutableStateOf(false) }
    var showMotherPicker by remember { mutableStateOf(false) }
    var showSpousePicker by remember { mutableStateOf(false) }
    var selectedFatherId by remember { mutableStateOf<String?>(null) }
    var selectedMotherId by remember { mutableStateOf<String?>(null) }
    var selectedSpouseId by remember { mutableStateOf<String?>(null) }

    // 每次 persons 变化时重新计算候选
    val mainPerson = persons.firstOrNull()
    // Father candidates are tree members whose gender is exactly "男". The exclusion looks up the
    // first tree member with the same name as the captured person and drops only that id. When
    // mainPerson is null the comparison is against null, so no member with a non-null id is
    // excluded.
    val malePersons = remember(vmPersons, mainPerson) {
        vmPersons.filter { it.gender == "男" && it.id != mainPerson?.let { p -> vmPersons.find { vp -> vp.name == p.name }?.id } }
    }
    // The same exclusion rule applies to mother candidates, which match only the exact gender
    // string "女".
    val femalePersons = remember(vmPersons, mainPerson) {
        vmPersons.filter { it.gender == "女" && it.id != mainPerson?.let { p -> vmPersons.find { vp -> vp.name == p.name }?.id } }
    }
    // Spouse candidates have no gender filter, so any tree member other than the name-matched one
    // can be picked.
    val potentialSpouses = remember(vmPersons, mainPerson) {
        vmPersons.filter { it.id != mainPerson?.let { p -> vmPersons.find { vp -> vp.name == p.name }?.id } }
    }

    // 人物信息模式下，按 AI 识别出的父母、配偶姓名预选族谱中已有的成员
    LaunchedEffect(mainPerson, malePersons, femalePersons, potentialSpouses) {
        if (isPersonInfoMode) {
            mainPerson?.let { person ->
                person.fatherName?.let { fatherName ->
                    malePersons.find { it.name == fatherName }?.let {
                        if (selectedFatherId == null) selectedFatherId = it.id
                    }
                }
                person.motherName?.let { motherName ->
                    femalePersons.find { it.name == motherName }?.let {
                        if (selectedMotherId == null) selectedMotherId = it.id
                    }
                }
                person.spouseName?.let { spouseName ->
                    potentialSpouses.find { it.name == spouseName }?.let {
                        if (selectedSpouseId == null) selectedSpouseId = it.id
                    }
                }
            }
        }
    }

    // 是否存在可导入的有效人物
    val hasPersons = if (isMultiPersonMode) {
        selectedPersonIndices.any { it < persons.size && persons[it].name.isNotBlank() && persons[it].name != "未知" }
    } else {
        // Outside multi-person mode, at least one person with a usable name is enough, whether or
        // not it is the first one.
        persons.isNotEmpty() && persons.any { it.name.isNotBlank() && it.name != "未知" }
    }

    // System back behaves exactly like the toolbar arrow and leaves without importing.
    BackHandler(onBack = onCancel)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = when {
                            isAudioMode -> "语音识别结果"
                            isPersonInfoMode -> "人物信息识别结果"
                            isMultiPersonMode -> "识别结果（${persons.size}人）"
                            else -> "识别结果"
                        },
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onCancel) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    if (showImportButton && hasPersons) {
                        TextButton(
                            onClick = {
                                isImporting = true
                                val importPersons = if (isMultiPersonMode) {
                                    // filterIndexed keeps the original list order no matter in
                                    // what order boxes were ticked. Example: ticks on 2 then 0
                                    // import persons 0 and 2 in that order.
                                    persons.filterIndexed { index, _ -> index in selectedPersonIndices }
                                } else if ((isPersonInfoMode || isAudioMode) && mainPerson != null) {
                                    // Each lookup resolves the stored id against the current
                                    // candidate list. A picked member's name replaces the
                                    // AI-extracted name, and with no pick the AI name is kept.
                                    val father = malePersons.find { it.id == selectedFatherId }
                                    val mother = femalePersons.find { it.id == selectedMotherId }
                                    val spouse = potentialSpouses.find { it.id == selectedSpouseId }
                                    listOf(
                                        mainPerson.copy(
                                            fatherName = father?.name ?: mainPerson.fatherName,
                                            motherName = mother?.name ?: mainPerson.motherName,
                                            spouseName = spouse?.name ?: mainPerson.spouseName,
                                        )
                                    ) + persons.drop(1)
                                } else {
                                    persons
                                }
                                val updatedData = data.copy(
                                    analysisResult = analysis?.copy(persons = importPersons, relations = relations),
                                    metadata = data.metadata.copy(suggestedFamilyName = editedFamilyName),
                                    selectedFatherId = selectedFatherId, selectedMotherId = selectedMotherId, selectedSpouseId = selectedSpouseId,
                                )
                                onConfirm(updatedData, createNewFamily)
                            },
                            enabled = !isImporting,
                        ) {
                            Text("导入", fontWeight = FontWeight.Bold)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF7F3ED)),
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // Family title and generation count describe a whole tree, so they are shown only for
            // the other capture modes.
            if (!isPersonInfoMode && !isAudioMode) {
                if (analysis?.familyTitle != null) {
                    AssistChip(
                        onClick = {},
                        label = { Text(analysis?.familyTitle.orEmpty()) },
                        modifier = Modifier.height(28.dp),
                    )
                }
                if (analysis?.maxGeneration != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // The null check above smart-casts maxGeneration, so the template prints the
                    // number directly.
                    Text(
                        text = "第${analysis.maxGeneration} 世代",
                        color = Color(0xFF6A5C50),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The percentage is truncated, not rounded: a confidence of 0.759 is shown as 75%.
            if (lowConfidence) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFFDF1EA)),
                ) {
                    Text(
                        text = "识别置信度较低（${(data.metadata.confidence * 100).toInt()}%），请核对识别结果",
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The name field exists only while the box is ticked. Unticking hides it, but the
            // typed text is kept in state.
            if (!isPersonInfoMode && !isAudioMode && hasGeneration) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF3EDE4)),
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = createNewFamily, onCheckedChange = { createNewFamily = it })
                            Text("作为新族谱导入", style = MaterialTheme.typography.bodyMedium)
                        }
                        if (createNewFamily) {
                            OutlinedTextField(
                                value = editedFamilyName,
                                onValueChange = { editedFamilyName = it },
                                label = { Text("族谱名称") },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // A detail card with relative pickers is shown only for a single person in person-info
            // or audio mode. Every other case, including a multi-person audio capture, falls
            // through to the list branch below.
            if (!isMultiPersonMode && (isPersonInfoMode || isAudioMode) && mainPerson != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFEFF4F0)),
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = if (isAudioMode) "语音识别人物" else "识别人物",
                            color = Color(0xFF9C8C7E),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(mainPerson.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                        // listOfNotNull drops absent fields, so only known attributes produce a
                        // line.
                        listOfNotNull(
                            mainPerson.gender?.let { "性别: $it" },
                            mainPerson.birthDate?.let { "出生: $it" },
                            mainPerson.deathDate?.let { "去世: $it" },
                            mainPerson.alias?.let { "别名: $it" },
                            mainPerson.biography?.let { "生平: $it" },
                        ).forEach { line ->
                            Text(line, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }

                // Each question gets its own row. The record button is omitted entirely when no
                // callback was supplied.
                val followupQuestions = analysis?.followupQuestions
                if (!followupQuestions.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1)),
                    ) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Text("AI 追问", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            followupQuestions.forEach { question ->
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(question, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                                    if (onRecordFollowup != null) {
                                        TextButton(onClick = { onRecordFollowup(question) }) {
                                            Text("录音回答")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                Text("关联家庭成员", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = "可选择当前族谱中的成员作为此人的父母或配偶",
                    color = Color(0xFF9C8C7E),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The field is disabled so it takes no focus and opens no keyboard, and the
                    // surrounding Box handles the tap. The disabled colours are overridden so the
                    // field does not look greyed out.
                    Box(modifier = Modifier.weight(1f).clickable { showFatherPicker = true }) {
                        OutlinedTextField(
                            value = malePersons.find { it.id == selectedFatherId }?.name ?: "点击选择",
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            readOnly = true,
                            label = { Text("父亲") },
                            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                            colors = OutlinedTextFieldDefaults.colors(
                                disabledTextColor = Color.Black,
                                disabledBorderColor = Color(0xFF9C8C7E),
                                disabledTrailingIconColor = Color(0xFF9C8C7E),
                                disabledLabelColor = Color(0xFF9C8C7E),
                            ),
                        )
                    }
                    Box(modifier = Modifier.weight(1f).clickable { showMotherPicker = true }) {
                        OutlinedTextField(
                            value = femalePersons.find { it.id == selectedMotherId }?.name ?: "点击选择",
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            readOnly = true,
                            label = { Text("母亲") },
                            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                            colors = OutlinedTextFieldDefaults.colors(
                                disabledTextColor = Color.Black,
                                disabledBorderColor = Color(0xFF9C8C7E),
                                disabledTrailingIconColor = Color(0xFF9C8C7E),
                                disabledLabelColor = Color(0xFF9C8C7E),
                            ),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The spouse field uses the same tap-to-open pattern as the parent fields, across
                // the full width.
                Box(modifier = Modifier.fillMaxWidth().clickable { showSpousePicker = true }) {
                    OutlinedTextField(
                        value = potentialSpouses.find { it.id == selectedSpouseId }?.name ?: "点击选择",
                        onValueChange = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        readOnly = true,
                        label = { Text("配偶") },
                        trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                        colors = OutlinedTextFieldDefaults.colors(
                            disabledTextColor = Color.Black,
                            disabledBorderColor = Color(0xFF9C8C7E),
                            disabledTrailingIconColor = Color(0xFF9C8C7E),
                            disabledLabelColor = Color(0xFF9C8C7E),
                        ),
                    )
                }

                // Lists the names the AI extracted, so the user can compare them with the members
                // picked above. The list is rebuilt on every recomposition, and the line is hidden
                // when no name was extracted.
                val aiHints = mutableListOf<String>()
                mainPerson.fatherName?.let { aiHints.add("父亲: $it") }
                mainPerson.motherName?.let { aiHints.add("母亲: $it") }
                mainPerson.spouseName?.let { aiHints.add("配偶: $it") }
                if (aiHints.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "AI识别: " + aiHints.joinToString(" "),
                        color = Color(0xFF6A5C50),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                // Header for the list branch, which is used for multi-person captures and for
                // every single capture outside person-info and audio modes.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "检测到 ${persons.size} 位人物",
                        color = Color(0xFF4A3A31),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    if (isMultiPersonMode) {
                        // Select-all works only on persons with usable names. containsAll lets
                        // extra ticks on invalid persons still count as all selected. Example:
                        // valid {0,2} with ticks {0,1,2} makes the button clear everything, while
                        // ticks {0} make it set exactly {0,2}, dropping any invalid ticks.
                        val validIndices = persons.indices.filter { persons[it].name.isNotBlank() && persons[it].name != "未知" }.toSet()
                        val allValidSelected = selectedPersonIndices.containsAll(validIndices)
                        TextButton(
                            onClick = {
                                selectedPersonIndices = if (allValidSelected) emptySet() else validIndices
                            },
                        ) {
                            Text(if (allValidSelected) "取消全选" else "全选")
                        }
                    }
                }
                if (isMultiPersonMode) {
                    Text(
                        text = "请勾选需要导入的人物，可取消勾选信息不完整的人物",
                        color = Color(0xFF9C8C7E),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))

                // With no persons, the list shows a placeholder line instead of cards.
                if (persons.isEmpty()) {
                    Text(
                        text = "未识别到人物",
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = Color(0xFF9C8C7E),
                    )
                } else {
                    persons.forEachIndexed { index, person ->
                        val isSelected = !isMultiPersonMode || index in selectedPersonIndices
                        // A person is flagged only when the name is unusable and every descriptive
                        // field is null. Example: name "未知" with a gender set is not flagged.
                        val isIncomplete = (person.name.isNullOrBlank() || person.name == "未知") &&
                            person.gender == null && person.birthDate == null && person.deathDate == null &&
                            person.biography == null && person.alias == null
                        // Outside multi-person mode the card is not clickable. In multi-person
                        // mode a tap on the card flips the same membership as the checkbox.
                        val toggleModifier = if (isMultiPersonMode) {
                            Modifier.clickable {
                                selectedPersonIndices = if (index in selectedPersonIndices) {
                                    selectedPersonIndices - index
                                } else {
                                    selectedPersonIndices + index
                                }
                            }
                        } else {
                            Modifier
                        }
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).then(toggleModifier),
                            colors = CardDefaults.cardColors(
                                containerColor = when {
                                    isMultiPersonMode && !isSelected -> Color(0xFFF5F5F5)
                                    isIncomplete -> Color(0xFFFFF8E1)
                                    else -> Color.White
                                },
                            ),
                            elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected) 2.dp else 0.dp),
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                if (isMultiPersonMode) {
                                    // The handler ignores the new checked value and flips
                                    // membership instead, which keeps it consistent with the card
                                    // tap.
                                    Checkbox(
                                        checked = isSelected,
                                        onCheckedChange = {
                                            selectedPersonIndices = if (index in selectedPersonIndices) {
                                                selectedPersonIndices - index
                                            } else {
                                                selectedPersonIndices + index
                                            }
                                        },
                                    )
                                }
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(person.name, fontWeight = FontWeight.Bold)
                                    // Gender, birth, death and alias are joined in that fixed
                                    // order; missing fields are skipped rather than left as gaps.
                                    val details = listOfNotNull(person.gender, person.birthDate, person.deathDate, person.alias)
                                    if (details.isNotEmpty()) {
                                        Text(details.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                                    }
                                    person.biography?.let {
                                        // The biography is clipped to two lines in the list, while
                                        // the single-person card shows it in full.
                                        Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                                    }
                                    if (isIncomplete) {
                                        Text("信息不完整", color = Color(0xFFD08A5E), style = MaterialTheme.typography.bodySmall)
                                    }
                                }
                            }
                        }
                    }
                }

                // Relations are shown only in the list branch. Spouse pairs get a heart, the four
                // parent-child types get an arrow and any other or null type gets the share icon.
                // A null type renders as "()".
                if (relations.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text("识别到的关系 (${relations.size})个:", fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    relations.forEach { relation ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("•", modifier = Modifier.padding(end = 8.dp))
                            // Null participant names render as empty text, so a row never fails on
                            // a missing name.
                            Text(relation.person1 ?: "", fontWeight = FontWeight.Medium)
                            Icon(
                                imageVector = when (relation.relationType) {
                                    "夫妻" -> Icons.Default.Favorite
                                    "母女" -> Icons.Default.ArrowForward
                                    "母子" -> Icons.Default.ArrowForward
                                    "父女" -> Icons.Default.ArrowForward
                                    "父子" -> Icons.Default.ArrowForward
                                    else -> Icons.Default.Share
                                },
                                contentDescription = null,
                                modifier = Modifier.padding(horizontal = 8.dp).size(16.dp),
                                tint = Color(0xFF757575),
                            )
                            Text(relation.person2 ?: "", fontWeight = FontWeight.Medium)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = "(" + (relation.relationType ?: "") + ')',
                                color = Color(0xFF9C8C7E),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The toggle state lives inside the column, and the details card prints the analysis
            // object's toString as is.
            var showDetails by remember { mutableStateOf(false) }
            OutlinedButton(
                onClick = { showDetails = !showDetails },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(if (showDetails) "收起识别详情" else "查看识别详情")
            }
            if (showDetails) {
                Spacer(modifier = Modifier.height(8.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F3ED)),
                ) {
                    Text(
                        text = analysis?.toString() ?: "",
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Uses the same condition that hides the import action, so the user sees why it is
            // missing.
            if (!hasPersons) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFFBEAEA)),
                ) {
                    Text(
                        text = "未识别到可导入的人物信息",
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // Appears at the end of the scrolling column and stays for as long as isImporting is
            // true.
            if (isImporting) {
                ImportingIndicator()
            }
        }
    }

    // The dialogs are composed after the Scaffold so they overlay it. A dialog opens only while
    // its flag is set and its candidate list is non-empty; with no candidates, tapping the field
    // shows nothing.
    if (showFatherPicker && malePersons.isNotEmpty()) {
        Dialog(onDismissRequest = { showFatherPicker = false }) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFFBF8F2),
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text("选择父亲", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        // Picking a member stores its id and closes the dialog in one tap.
                        // Dismissing the dialog leaves the previous choice unchanged.
                        malePersons.forEach { card ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedFatherId = card.id
                                        showFatherPicker = false
                                    }
                                    .padding(vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // onClick is null so the radio only shows the current choice, and
                                // the row's clickable handles the tap.
                                RadioButton(selected = card.id == selectedFatherId, onClick = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(card.name)
                            }
                        }
                    }
                }
            }
        }
    }

    // Mother picker, same pattern as the father picker but over femalePersons and
    // selectedMotherId.
    if (showMotherPicker && femalePersons.isNotEmpty()) {
        Dialog(onDismissRequest = { showMotherPicker = false }) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFFBF8F2),
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text("选择母亲", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        femalePersons.forEach { card ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedMotherId = card.id
                                        showMotherPicker = false
                                    }
                                    .padding(vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(selected = card.id == selectedMotherId, onClick = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(card.name)
                            }
                        }
                    }
                }
            }
        }
    }

    // Spouse picker, same pattern, listing members of any gender except the name-matched one.
    if (showSpousePicker && potentialSpouses.isNotEmpty()) {
        Dialog(onDismissRequest = { showSpousePicker = false }) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFFBF8F2),
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text("选择配偶", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        potentialSpouses.forEach { card ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedSpouseId = card.id
                                        showSpousePicker = false
                                    }
                                    .padding(vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(selected = card.id == selectedSpouseId, onClick = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(card.name)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Confirms a multi-image run before it starts. Only the number of URIs is shown, and a tap outside
 * the dialog cancels just like the cancel button.
 */
@Composable
fun BatchPreviewDialog(
    uris: List<Uri>,
    onStartProcessing: () -> Unit,
    onCancel: () -> Unit,
) {
    Dialog(onDismissRequest = onCancel) {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFFBF8F2),
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text("批量识别", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text("已选择 ${uris.size} 张图片，将逐张进行AI识别", style = MaterialTheme.typography.bodyMedium)
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(onClick = onCancel) {
                        Text("取消")
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Button(onClick = onStartProcessing) {
                        Text("开始识别")
                    }
                }
            }
        }
    }
}

/**
 * Full-screen batch progress. The outer ring is determinate and follows progress, which the
 * progress indicator reads as a fraction from 0 to 1. The inner ring spins without end. current
 * and total are printed as given, and currentStep appears only when it is not blank.
 */
@Composable
fun BatchProcessingIndicator(
    current: Int,
    total: Int,
    progress: Float,
    currentStep: String = "",
) {
    val infiniteTransition = rememberInfiniteTransition(label = "batch")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "rotation",
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                progress = { progress },
                modifier = Modifier.size(80.dp),
                color = Color(0xFF00897B),
                strokeWidth = 6.dp,
            )
            Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = Color(0xFF00897B).copy(alpha = 0.3f),
                    strokeWidth = 4.dp,
                )
                Icon(
                    Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFF00897B),
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "批量识别中...",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = Color.DarkGray,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "正在处理中 $current / $total 张图片",
            style = MaterialTheme.typography.bodyLarge,
            color = Color(0xFF00897B),
        )

        if (currentStep.isNotBlank()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = currentStep,
                style = MaterialTheme.typography.bodyMedium,
                color = Color(0xFF616161),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = "请稍候，AI正在分析每张图片",
            style = MaterialTheme.typography.bodyMedium,
            color = Color(0xFF9C8C7E),
        )
    }
}

/**
 * Lists several capture results for selection and import. editableResults is a local copy
 * remembered without a key, so a new results argument is not picked up while this screen stays
 * composed. Selection is tracked by list position.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchResultScreen(
    vm: MainViewModel,
    results: List<AiCaptureData>,
    onConfirm: (List<AiCaptureData>) -> Unit,
    onCancel: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Nothing is ticked at first, so the import button starts disabled.
    var selectedIndices by remember { mutableStateOf(emptySet<Int>()) }
    var viewingIndex by remember { mutableStateOf<Int?>(null) }
    var editableResults by remember { mutableStateOf(results) }

    // With no results both sizes are zero, so this is true and the header button shows the
    // clear-all label.
    val allSelected = selectedIndices.size == editableResults.size

    // The detail screen is composed in place of this list. It opens without an import button, so
    // it is only for viewing.
    viewingIndex?.let { idx ->
        if (idx < editableResults.size) {
            val data = editableResults[idx]
            // The callback replaces the entry through a fresh list so that the state assignment
            // triggers recomposition, then closes the detail.
            AiResultScreen(
                vm = vm,
                data = data,
                onConfirm = { updated, _ ->
                    val m = editableResults.toMutableList(); m[idx] = updated; editableResults = m
                    viewingIndex = null
                },
                onCancel = { viewingIndex = null },
                showImportButton = false,
            )
            // Returning early keeps the list Scaffold and its BackHandler out of composition. Back
            // on the detail screen then only clears viewingIndex instead of calling onCancel.
            return
        }
    }

    // System back on the list leaves the batch without importing.
    BackHandler(onBack = onCancel)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("批量识别结果（${editableResults.size}）", fontWeight = FontWeight.Bold)
                },
                navigationIcon = {
                    IconButton(onClick = onCancel) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    TextButton(
                        onClick = {
                            selectedIndices = if (allSelected) emptySet() else editableResults.indices.toSet()
                        },
                    ) {
                        Text(if (allSelected) "取消全选" else "全选")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF7F3ED)),
            )
        },
        containerColor = Color(0xFFF7F3ED),
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            if (editableResults.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Default.Person,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = Color(0xFF9C8C7E),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("未识别到任何人物", color = Color(0xFF9C8C7E))
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Items have no explicit key, so rows and the selected indices are tied to
                    // list position.
                    itemsIndexed(editableResults) { index, item ->
                        val isSelected = index in selectedIndices
                        // Tapping the card body opens the detail view, while the checkbox alone
                        // changes the selection.
                        Card(
                            modifier = Modifier.fillMaxWidth().clickable { viewingIndex = index },
                            colors = CardDefaults.cardColors(
                                containerColor = if (isSelected) Color(0xFFEFF4F0) else Color.White,
                            ),
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Checkbox(
                                    checked = isSelected,
                                    onCheckedChange = { checked ->
                                        selectedIndices = if (checked) selectedIndices + index else selectedIndices - index
                                    },
                                )
                                Column(modifier = Modifier.weight(1f)) {
                                    Text("第 ${index + 1} 张", fontWeight = FontWeight.Bold)
                                    // A null analysis or an empty person list gives an empty
                                    // string, which shows the "no person found" placeholder.
                                    val names = item.analysisResult?.persons?.joinToString("、") { it.name } ?: ""
                                    Text(
                                        text = if (names.isBlank()) "未识别到人物" else names,
                                        color = Color(0xFF9C8C7E),
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    shadowElevation = 8.dp,
                ) {
                    Button(
                        onClick = {
                            onConfirm(editableResults.filterIndexed { index, _ -> index in selectedIndices })
                        },
                        enabled = selectedIndices.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                    ) {
                        Text("导入选中（${selectedIndices.size}）")
                    }
                }
            }
        }
    }
}

/**
 * Import-progress block: an indeterminate spinner around a person icon whose opacity pulses.
 */
@Composable
private fun ImportingIndicator() {
    val infiniteTransition = rememberInfiniteTransition(label = "import")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "rotation",
    )
    // The alpha goes from 0.5 to 1 over 500 ms and reverses, so one full pulse takes one second.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "alpha",
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp),
                color = Color(0xFF6A5C50),
                strokeWidth = 4.dp,
            )
            Icon(
                Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF6A5C50).copy(alpha = alpha),
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            "正在导入数据...",
            style = MaterialTheme.typography.headlineSmall,
            color = Color.DarkGray,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "请稍候，正在保存人物和关系数据",
            style = MaterialTheme.typography.bodyMedium,
            color = Color(0xFF9C8C7E),
        )
    }
}
