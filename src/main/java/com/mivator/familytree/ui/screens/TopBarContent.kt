/*
 * Shows an import button, only when showImportButton is true and enabled only while hasPersons
 * holds. On click it sets isImporting to true, builds the AiCaptureData for onConfirm according to
 * the active mode, and passes it along with the create-new-family flag. Multi-person mode keeps
 * only the selected persons and the relations between them. A non-blank new family name overrides
 * the metadata family name. Person-info or audio mode turns the chosen father, mother and spouse
 * ids into names. Nothing shown here sets isImporting back to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.model.AiPerson
import com.mivator.familytree.data.model.AiRelation
import com.mivator.familytree.data.model.AnalysisResult

@Composable
fun RowScope.TopBarContent(
    showImportButton: Boolean,
    hasPersons: Boolean,
    isMultiPersonMode: Boolean,
    captureData: AiCaptureData,
    analysis: AnalysisResult?,
    isPersonInfoMode: Boolean,
    isAudioMode: Boolean,
    mainPerson: AiPerson?,
    malePersons: List<PersonCard>,
    femalePersons: List<PersonCard>,
    potentialSpouses: List<PersonCard>,
    onConfirm: (AiCaptureData, Boolean) -> Unit,
    isImporting: MutableState<Boolean>,
    selectedPersonIndices: MutableState<Set<Int>>,
    persons: List<AiPerson>,
    createNewFamily: MutableState<Boolean>,
    editedFamilyName: MutableState<String>,
    relations: List<AiRelation>,
    selectedFatherId: MutableState<String?>,
    selectedMotherId: MutableState<String?>,
    selectedSpouseId: MutableState<String?>
) {
    if (showImportButton) {
        TextButton(
            onClick = {
                isImporting.value = true
                // 构建传递给回调的额外数据
                val additionalData = if (isMultiPersonMode) {
                    // 多人模式：创建只包含选中人员的分析结果
                    val selectedIndices = selectedPersonIndices.value.sorted()
                    // Sorting keeps the persons in list order. Every selected index must be below
                    // persons.size.
                    val selectedPersonsList = selectedIndices.map { persons[it] }
                    // Later matching uses names, so persons who share a name count as selected
                    // together.
                    val selectedNames = selectedPersonsList.map { it.name }.toSet()
                    // 过滤 relations，只保留选中人员相关的关系
                    val filteredRelations = relations.filter {
                        // A relation is kept only when both ends are selected; with A and B
                        // selected, a relation between A and C is dropped.
                        selectedNames.contains(it.person1) && selectedNames.contains(it.person2)
                    }
                    // 使用 AiCaptureData 的 copy 方法更新相关字段
                    val updatedAnalysis = analysis?.copy(
                        persons = selectedPersonsList,
                        relations = filteredRelations
                    )
                    // This local shadows the captureData parameter. If analysis is null, the
                    // result carries no analysis and the selection has no effect.
                    val captureData = captureData.copy(
                        analysis = updatedAnalysis
                    )
                    // 如果创建新族谱，更新 familyName
                    val finalCaptureData = if (createNewFamily.value && editedFamilyName.value.isNotBlank()) {
                        // A blank edited name keeps the existing metadata family name.
                        captureData.copy(
                            metadata = captureData.metadata.copy(
                                familyName = editedFamilyName.value
                            )
                        )
                    } else {
                        captureData
                    }
                    // The branches are tried in order. So in person-info or audio mode, a
                    // non-blank new family name takes the branch below, and the selected relation
                    // ids are not merged.
                    finalCaptureData
                } else if (createNewFamily.value && editedFamilyName.value.isNotBlank()) {
                    // 单人模式：只处理 familyName
                    captureData.copy(
                        metadata = captureData.metadata.copy(
                            familyName = editedFamilyName.value
                        )
                    )
                } else if (isPersonInfoMode || isAudioMode) {
                    // 个人信息模式：合并用户编辑的关系 ID
                    // AI 可能推断了 fatherName，但如果选择了具体人物 ID，需要从候选人物中获取名字
                    val person = mainPerson?.let { p ->
                        var updatedPerson = p

                        // 处理父亲名字：如果选择了具体ID，从候选人物中获取名字
                        val fatherName = selectedFatherId.value?.let { fatherId ->
                            val father = malePersons.find { it.id == fatherId }
                            // An id with no matching candidate falls back to the AI-inferred
                            // fatherName, and so does having no id selected.
                            father?.name ?: p.fatherName
                        } ?: p.fatherName

                        // 处理母亲名字
                        val motherName = selectedMotherId.value?.let { motherId ->
                            val mother = femalePersons.find { it.id == motherId }
                            // Same fallback rule as for the father, but looked up in
                            // femalePersons.
                            mother?.name ?: p.motherName
                        } ?: p.motherName

                        // 处理配偶名字
                        val spouseName = selectedSpouseId.value?.let { spouseId ->
                            val spouse = potentialSpouses.find { it.id == spouseId }
                            // Same fallback rule again, looked up in potentialSpouses.
                            spouse?.name ?: p.spouseName
                        } ?: p.spouseName

                        // If mainPerson is null, person stays null and persons below becomes an
                        // empty list, while the raw ids are still passed on.
                        updatedPerson.copy(
                            fatherName = fatherName,
                            motherName = motherName,
                            spouseName = spouseName
                        )
                    }

                    // 构建新的 captureData，包含用户选择的关系 ID
                    captureData.copy(
                        analysis = analysis?.copy(
                            persons = listOfNotNull(person)
                        ),
                        // 将选择的关系 ID 一并传递
                        fatherId = selectedFatherId.value,
                        motherId = selectedMotherId.value,
                        spouseId = selectedSpouseId.value
                    )
                } else {
                    // Any other combination forwards the incoming capture data unchanged.
                    captureData
                }
                onConfirm(additionalData, createNewFamily.value)
            },
            enabled = hasPersons,
            colors = ButtonDefaults.textButtonColors(contentColor = Blue)
        ) {
            Text("导入")
        }
    }
}
