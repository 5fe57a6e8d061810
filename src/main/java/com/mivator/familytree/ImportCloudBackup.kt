/*
 * Restores one family from a cloud backup. The JSON is downloaded, parsed as a generic map, and
 * each section is re-serialized through Gson into Family, PersonCard, Relationship, LifeEvent and
 * ChronicleEvent objects. Persons, relationships and chronicle events are re-stamped with the
 * backup family's id. ImportCloudBackupWriter stores them on the IO dispatcher, and then the
 * restored family becomes current. Any exception is logged and shown as a toast.
 */
package com.mivator.familytree

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.service.qwen.ProxyClient

import kotlinx.coroutines.withContext

// ==================== 云端恢复 ====================

internal class ImportCloudBackup(
    private val backupId: String,
    private val userId: String,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        try {
            val responseBody = ProxyClient.downloadCloudBackup(backupId, userId)
            val jsonString = responseBody.string()

            val gson = Gson()
            @Suppress("UNCHECKED_CAST")
            val wrapper = gson.fromJson<Map<String, Any>>(
                jsonString,
                object : TypeToken<Map<String, Any>>() {}.type
            )

            // A missing or non-object "family" entry stops the restore with a format error before
            // anything is written.
            val familyData = wrapper["family"] as? Map<*, *>
            if (familyData == null) {
                viewModel._toastMessage.value = "导入失败: 备份数据格式错误"
                return
            }

            // Round-tripping the untyped map back through JSON lets Gson bind it to the Family
            // class.
            val familyJson = gson.toJson(familyData)
            val family = gson.fromJson(familyJson, Family::class.java)

            // Missing or non-array sections become empty lists, so the writer clears that family's
            // persons, relationships or chronicle events and adds none back.
            val personsData = wrapper["persons"] as? List<*>
            val relationshipsData = wrapper["relationships"] as? List<*>
            val lifeEventsData = wrapper["lifeEvents"] as? List<*>
            val chronicleEventsData = wrapper["chronicleEvents"] as? List<*>

            val personsToInsert = personsData?.mapNotNull { item ->
                val personJson = gson.toJson(item)
                val person = gson.fromJson(personJson, PersonCard::class.java)
                // Every record is given the backup family's id, so rows attach to the restored
                // family whatever id they carried.
                person!!.copy(familyId = family.id)
            } ?: emptyList()

            val relsToInsert = relationshipsData?.mapNotNull { item ->
                val relJson = gson.toJson(item)
                val rel = gson.fromJson(relJson, Relationship::class.java)
                rel!!.copy(familyId = family.id)
            } ?: emptyList()

            val lifeEventsToInsert = lifeEventsData?.mapNotNull { item ->
                val eventJson = gson.toJson(item)
                // Life events keep their own fields and are filtered by person id in the writer
                // instead.
                gson.fromJson(eventJson, LifeEvent::class.java)!!
            } ?: emptyList()

            val chronicleEventsToInsert = chronicleEventsData?.mapNotNull { item ->
                val eventJson = gson.toJson(item)
                val event = gson.fromJson(eventJson, ChronicleEvent::class.java)
                event!!.copy(familyId = family.id)
            } ?: emptyList()

            withContext(kotlinx.coroutines.Dispatchers.IO) {
                ImportCloudBackupWriter(
                    viewModel = viewModel,
                    family = family,
                    personsToInsert = personsToInsert,
                    relsToInsert = relsToInsert,
                    lifeEventsToInsert = lifeEventsToInsert,
                    chronicleEventsToInsert = chronicleEventsToInsert
                ).write()
            }

            // This is set only after the write finishes, so the switch happens once the rows
            // exist.
            viewModel._currentFamilyId.value = family.id
            viewModel._toastMessage.value = "云端数据导入成功"
        } catch (e: Exception) {
            Log.e("Import", "云端数据导入失败", e)
            viewModel._toastMessage.value = "云端数据导入失败: ${e.message}"
        }
    }
}
