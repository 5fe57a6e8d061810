/*
 * Imports an AI-produced family analysis into the repository, as an extension on MainViewModel. It
 * first picks or creates the target family and loads a snapshot of that family's people. It then
 * writes each analysed person with its life events: a same-named existing person is updated when
 * overwrite is set, otherwise a new person is added. Relations are resolved by name through a
 * name-to-id map filled during the person pass, and any name not in the map gets a bare new
 * person. Finally it links the user's chosen parents and spouse to the first imported person,
 * selects the family, posts a toast and refreshes chronicle events.
 */
package com.mivator.familytree

import android.util.Log
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.model.AiCaptureData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * createNewFamily forces a fresh family; otherwise the current family is reused and a new one is
 * made only when none is selected. overwrite decides whether name matches replace existing people
 * or sit beside them.
 */
suspend fun MainViewModel.importAiDataCoroutine(data: AiCaptureData, createNewFamily: Boolean, overwrite: Boolean) {
        try {
            // A missing analysis result or person list returns quietly, with no toast and no
            // writes.
            val result = data.analysisResult ?: return
            val persons = result.persons ?: return
            // An empty person list throws NoSuchElementException here, which the catch below
            // reports as a failed import before anything is written.
            val firstPerson = persons.first()

            // 1. 确定目标家族
            val targetFamilyId = if (createNewFamily) {
                // Without a suggested name, the family is named after the first person, e.g. 张三
                // gives "张三的家族".
                val family = Family(name = data.metadata.suggestedFamilyName ?: "${firstPerson.name}的家族")
                repository.addFamily(family)
                _hasSyncedData.value = false
                // This branch also resets the sync flag and switches to the new family before any
                // people are written into it.
                switchFamily(family.id)
                family.id
            } else {
                val currentId = _currentFamilyId.value
                if (currentId != null) {
                    currentId
                } else {
                    // This family is not switched to here; step 6 later sets it as the current
                    // family.
                    val family = Family(name = "${firstPerson.name}的家族")
                    repository.addFamily(family)
                    _hasSyncedData.value = false
                    family.id
                }
            }

            // 2. 构建人员映射：临时 ID -> 真实 ID
            val personIdMap = mutableMapOf<String, String>()
            // Maps a name to every id assigned to it, in import order, so that relation lookups by
            // name can use the first one.
            val nameToIdMap = mutableMapOf<String, MutableList<String>>()
            val deletedNames = mutableListOf<String>()

            // 3. 分析数据的结构（结果未被使用）
            val hasGenerationInfo = persons.any { (it.generation ?: 0) > 0 }
            val hasRelations = result.relations.isNotEmpty()

            // ========== 第一阶段：在数据库写入前，加载本家族的全部人物 ==========
            val existingPersons = withContext(Dispatchers.IO) {
                // The snapshot is read once, before any writes, so people added by this import are
                // never matched as existing.
                repository.getPersonsByFamilyOnce(targetFamilyId)
            }

            // ========== 第二阶段：真正的写入操作（覆盖/新建）==========
            persons.forEach { aiPerson ->
                val name = aiPerson.name ?: "未知"

                // 4.1 查找同名的已有人物
                val existing = existingPersons.find { it.name == name }

                // 4.2 执行覆盖或生成 ID
                val targetId = if (existing != null && overwrite) {
                    // Two analysed people with the same name both match the same existing record
                    // and both write to its id, so the name is recorded twice.
                    deletedNames.add(name)
                    existing.id
                } else {
                    UUID.randomUUID().toString()
                }

                // 4.3 原始ID -> 目标ID
                val tempId = aiPerson.id ?: UUID.randomUUID().toString()
                personIdMap[tempId] = targetId
                nameToIdMap.getOrPut(name) { mutableListOf() }.add(targetId)

                // 4.4 填补缺失数据
                val finalGender = aiPerson.gender ?: existing?.gender
                val finalBirthDate = aiPerson.birthDate ?: existing?.birthDate
                val finalDeathDate = aiPerson.deathDate ?: existing?.deathDate
                val finalGeneration = aiPerson.generation ?: existing?.generation
                val finalBiography = aiPerson.biography ?: existing?.biography
                val finalAlias = aiPerson.alias ?: existing?.alias
                val finalNotes = aiPerson.notes ?: existing?.notes

                // 4.5 创建 PersonCard 对象
                val personCard = PersonCard(
                    id = targetId,
                    familyId = targetFamilyId,
                    name = name,
                    gender = finalGender,
                    birthDate = finalBirthDate,
                    deathDate = finalDeathDate,
                    generation = finalGeneration,
                    biography = finalBiography,
                    alias = finalAlias,
                    notes = finalNotes,
                    avatarUri = existing?.avatarUri
                )

                // 4.6 写入或更新数据库
                if (existing != null && overwrite) {
                    withContext(Dispatchers.IO) {
                        // Old life events are removed before the update, so the events added below
                        // replace them rather than pile up.
                        repository.deleteLifeEventsByPerson(existing.id)
                    }
                    repository.updatePerson(personCard)
                } else {
                    repository.addPerson(personCard)
                }

                // 4.7 创建生平事件
                aiPerson.lifeEvents?.forEach { eventData ->
                    val lifeEvent = LifeEvent(
                        id = UUID.randomUUID().toString(),
                        personId = targetId,
                        eventType = eventData.eventType,
                        description = eventData.description,
                        yearStart = eventData.yearStart,
                        yearEnd = eventData.yearEnd
                    )
                    // Every event gets a fresh id and is attached to targetId, whether that is an
                    // existing or a new person.
                    repository.addLifeEvent(lifeEvent)
                }
            }

            // Relations refer to people by name, not by id, so they are resolved through
            // nameToIdMap, which now holds everyone from the person pass.
            result.relations.forEach { aiRel ->
                val person1Name = aiRel.person1 ?: "未知"
                val person2Name = aiRel.person2 ?: "未知"
                val relationType = aiRel.relationType

                // 获取或创建人员
                val person1Id = nameToIdMap[person1Name]?.firstOrNull()
                    ?: run {
                        val tempId = UUID.randomUUID().toString()
                        // Gender is inferred only from the relation label, e.g. "父亲" gives "男" and
                        // "配偶" gives null, and the same rule runs for both sides.
                        val gender = when (relationType) {
                            "夫", "子", "父", "丈夫", "儿子", "父亲" -> "男"
                            "女", "妻", "母", "女儿", "妻子", "母亲" -> "女"
                            else -> null
                        }
                        val newPerson = PersonCard(id = tempId, familyId = targetFamilyId, name = person1Name, gender = gender)
                        repository.addPerson(newPerson)
                        // Recording the new id means later relations naming the same person reuse
                        // it instead of creating another one.
                        nameToIdMap.getOrPut(person1Name) { mutableListOf() }.add(tempId)
                        tempId
                    }

                // If person1 and person2 have the same name, both resolve to the same id.
                val person2Id = nameToIdMap[person2Name]?.firstOrNull()
                    ?: run {
                        val tempId = UUID.randomUUID().toString()
                        val gender = when (relationType) {
                            "夫", "子", "父", "丈夫", "儿子", "父亲" -> "男"
                            "女", "妻", "母", "女儿", "妻子", "母亲" -> "女"
                            else -> null
                        }
                        val newPerson = PersonCard(id = tempId, familyId = targetFamilyId, name = person2Name, gender = gender)
                        repository.addPerson(newPerson)
                        nameToIdMap.getOrPut(person2Name) { mutableListOf() }.add(tempId)
                        tempId
                    }

                // 解析关系类型
                val type = when (relationType) {
                    "父", "母", "父亲", "母亲" -> RelationType.PARENT_CHILD
                    "子", "女", "儿子", "女儿" -> RelationType.PARENT_CHILD
                    "配偶", "夫", "妻", "丈夫", "妻子" -> RelationType.SPOUSE
                    "兄", "弟", "姐", "妹", "兄弟", "姐妹" -> RelationType.SIBLING
                    else -> RelationType.SIBLING
                }

                // 确定关系双方
                val (fromId, toId) = when (relationType) {
                    "父", "母", "父亲", "母亲" -> person1Id to person2Id
                    "子", "女", "儿子", "女儿" -> person1Id to person2Id
                    else -> person1Id to person2Id
                }

                // In every branch person1 is the from side and person2 is the to side.
                val relationship = Relationship(
                    id = UUID.randomUUID().toString(),
                    familyId = targetFamilyId,
                    fromPersonId = fromId,
                    toPersonId = toId,
                    type = type
                )
                repository.addRelationship(relationship)
            }

            // The members picked on the result screen become the first person's parents and spouse.
            personIdMap.values.firstOrNull()?.let { mainId ->
                listOfNotNull(data.selectedFatherId, data.selectedMotherId).forEach { parentId ->
                    repository.addRelationship(Relationship(id = UUID.randomUUID().toString(), familyId = targetFamilyId, fromPersonId = parentId, toPersonId = mainId, type = RelationType.PARENT_CHILD))
                }
                // mainId is the value of the first key inserted into the LinkedHashMap, which is
                // normally the first analysed person's id.
                data.selectedSpouseId?.let { spouseId ->
                    repository.addRelationship(Relationship(id = UUID.randomUUID().toString(), familyId = targetFamilyId, fromPersonId = mainId, toPersonId = spouseId, type = RelationType.SPOUSE))
                }
            }

            // 6. 切换到目标家族
            _currentFamilyId.value = targetFamilyId

            // 7. 显示提示信息
            if (deletedNames.isNotEmpty()) {
                // toSet removes repeats, so ["李四", "李四"] is shown once as "李四".
                val deletedNamesStr = deletedNames.toSet().joinToString("、")
                _toastMessage.value = "导入成功，已更新重名人物：$deletedNamesStr"
            } else {
                _toastMessage.value = "导入成功"
            }
            // Chronicle events are refreshed only after all people, events and relations have been
            // written.
            refreshChronicleEvents(targetFamilyId)

        } catch (e: Exception) {
            // Any exception ends here, including one from repository calls. Nothing in this
            // function undoes the writes made before the failure.
            Log.e("ImportAI", "导入失败", e)
            _toastMessage.value = "导入失败: ${e.message}"
        }
    }
