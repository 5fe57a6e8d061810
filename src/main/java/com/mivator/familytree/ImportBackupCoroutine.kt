/*
 * Imports a JSON backup as a brand-new family instead of merging into an existing one. Each
 * section of the generic map is re-serialized and read back as its entity type. Persons get fresh
 * IDs first, recorded in idMap, and relationships, life events and chronicle events are rewritten
 * through that map, so persons must be handled before the rest. Afterwards it switches to the new
 * family and reports through the toast message.
 */
package com.mivator.familytree

import android.util.Log
import com.google.gson.Gson
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

internal suspend fun MainViewModel.importBackup(jsonData: String) {
        try {
            val gson = Gson()
            val root = gson.fromJson<Map<String, Any>>(
                jsonData,
                ImportMapTypeToken().type
            )

            // A random UUID keeps the import apart from any family with the same stored ID.
            val newFamilyId = java.util.UUID.randomUUID().toString()
            // Fallback name keeps the first six digits of the epoch millis, e.g. 1712345678901
            // gives 导入_171234.
            var newFamilyName = "导入_${System.currentTimeMillis().toString().take(6)}"
            @Suppress("UNCHECKED_CAST")
            val familiesData = (root["family"] as? Map<String, Any>)?.let { listOf(it) }
            if (!familiesData.isNullOrEmpty()) {
                val origRoot = gson.fromJson(gson.toJson(familiesData[0]), Family::class.java)
                if (origRoot.name.isNotBlank()) {
                    // Strips earlier import markers so re-imports don't stack suffixes, then keeps
                    // four characters, e.g. "张氏家族(导入)" becomes "张氏家族(导)".
                    val cleanName = origRoot.name
                        .replace("(导入)", "")
                        .replace("(导)", "").take(4)
                    newFamilyName = cleanName + "(导)"
                }
            }
            // The family row is inserted before any person that points to it.
            repository.addFamily(Family(id = newFamilyId, name = newFamilyName))

            // Original person IDs mapped to the newly generated ones
            val idMap = mutableMapOf<String, String>()
            var personCount = 0

            @Suppress("UNCHECKED_CAST")
            val personsData = root["persons"] as? List<Map<String, Any>>
            if (personsData != null) {
                val newPersons = mutableListOf<PersonCard>()
                personsData.forEach { item ->
                    val json = gson.toJson(item)
                    // Gson reads untyped numbers in the map as Double, so round-tripping through
                    // JSON lets the entity's declared field types apply.
                    val person = gson.fromJson(json, PersonCard::class.java)
                    val newId = java.util.UUID.randomUUID().toString()
                    // If two backup persons share an old ID, the later one overwrites the mapping,
                    // so links resolve to it while both persons are still inserted.
                    idMap[person.id] = newId
                    newPersons.add(
                        person.copy(
                            id = newId,
                            familyId = newFamilyId
                        )
                    )
                    personCount++
                }
                if (newPersons.isNotEmpty()) {
                    repository.insertAllPersons(newPersons)
                }
            }

            @Suppress("UNCHECKED_CAST")
            val relsData = root["relationships"] as? List<Map<String, Any>>
            if (relsData != null) {
                val newRels = mutableListOf<Relationship>()
                relsData.forEach { item ->
                    val json = gson.toJson(item)
                    val rel = gson.fromJson(json, Relationship::class.java)
                    val nFrom = idMap[rel.fromPersonId]
                    val nTo = idMap[rel.toPersonId]
                    // Relationships whose endpoints are not among the imported persons are
                    // dropped.
                    if (nFrom != null && nTo != null) {
                        newRels.add(
                            rel.copy(
                                id = java.util.UUID.randomUUID().toString(),
                                familyId = newFamilyId,
                                fromPersonId = nFrom,
                                toPersonId = nTo
                            )
                        )
                    }
                }
                if (newRels.isNotEmpty()) {
                    repository.insertAllRelationships(newRels)
                }
            }

            @Suppress("UNCHECKED_CAST")
            val lifeEventsData = root["lifeEvents"] as? List<Map<String, Any>>
            if (lifeEventsData != null) {
                val newEvents = mutableListOf<LifeEvent>()
                lifeEventsData.forEach { item ->
                    val json = gson.toJson(item)
                    val event = gson.fromJson(json, LifeEvent::class.java)
                    val nPerson = idMap[event.personId]
                    // Life events of unknown persons are skipped; the copy keeps every field
                    // except the ID and person.
                    if (nPerson != null) {
                        newEvents.add(
                            event.copy(
                                id = java.util.UUID.randomUUID().toString(),
                                personId = nPerson
                            )
                        )
                    }
                }
                if (newEvents.isNotEmpty()) {
                    repository.insertAllLifeEvents(newEvents)
                }
            }

            @Suppress("UNCHECKED_CAST")
            val eventsData = root["chronicleEvents"] as? List<Map<String, Any>>
            if (eventsData != null) {
                val newEvents = mutableListOf<ChronicleEvent>()
                eventsData.forEach { item ->
                    val json = gson.toJson(item)
                    val event = gson.fromJson(json, ChronicleEvent::class.java)
                    // Unknown or blank IDs are removed from the comma list, e.g. "a,,x" with only
                    // a mapped becomes just a's new ID; the event is kept even if the list ends up
                    // empty.
                    val oldRel = event.relatedPersonIds.split(",")
                        .filter { it.isNotBlank() }
                        .mapNotNull { idMap[it] }
                        .joinToString(",")

                    newEvents.add(
                        event.copy(
                            id = java.util.UUID.randomUUID().toString(),
                            familyId = newFamilyId,
                            relatedPersonIds = oldRel
                        )
                    )
                }
                if (newEvents.isNotEmpty()) {
                    repository.replaceChronicleEvents(newFamilyId, newEvents)
                }
            }

            // Switching happens only after every section has been written.
            switchFamily(newFamilyId)
            _toastMessage.value =
                "导入成功，已创建新族谱，新增了 $personCount 个人物"
        } catch (e: Exception) {
            Log.e("ImportBackup", "导入失败", e)
            _toastMessage.value =
                "导入失败: ${e.message}"
        }
    }
