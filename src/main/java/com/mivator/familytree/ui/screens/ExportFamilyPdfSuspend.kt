/*
 * Exports the current family as a PDF rendered by the proxy service. It first gathers each
 * person's life events and photos, then builds a nested map payload and sends it to the service.
 * The returned bytes are streamed into the cache directory. pdfStatus carries progress text, and
 * the outcome goes into either pdfResultFile or pdfError.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.service.qwen.ProxyClient
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 导出族谱 PDF
 */
suspend fun exportFamilyPdfSuspend(
    context: Context,
    persons: State<List<PersonCard>>,
    vm: MainViewModel,
    currentFamily: State<Family?>,
    rels: State<List<Relationship>>,
    pdfStatus: MutableState<String>,
    pdfResultFile: MutableState<File?>,
    pdfError: MutableState<String?>,
    showPdfProgressDialog: MutableState<Boolean>,
    showPdfResultDialog: MutableState<Boolean>
) {
    try {
        // 收集所有人物的事件数据
        val allEvents = mutableMapOf<String, List<LifeEvent>>()
        for (person in persons.value) {
            // first() takes the flow's current snapshot, so events are read one person at a time
            // with a suspend per person.
            val events = vm.repository.getLifeEvents(person.id).first()
            allEvents[person.id] = events
        }

        // 族谱名称
        val familyName = currentFamily.value?.name?.replace("族谱", "")?.trim() ?: "家族"

        // Local photo URIs go here to be packed into one compressed zip, while direct URLs are
        // sent as-is through each member's photoUrl.
        val photosForUpload = linkedMapOf<String, String>()
        val webPhotoUrls = mutableMapOf<String, String>()
        for (person in persons.value) {
            // A nonblank avatarUri wins, and the continue skips querying that person's photo list.
            val row = person.avatarUri?.takeIf { it.isNotBlank() }
            if (row != null) {
                if (isDirectPhotoUrl(row)) webPhotoUrls[person.id] = row
                else photosForUpload[person.id] = row
                continue
            }
            val photos = vm.repository.getPersonPhotos(person.id).first()
            // Only the first stored photo is used, and a person with no avatar and no photos
            // appears in neither map.
            val uri = photos.firstOrNull()?.photoUri?.takeIf { it.isNotBlank() }
            if (uri != null) {
                if (isDirectPhotoUrl(uri)) webPhotoUrls[person.id] = uri
                else photosForUpload[person.id] = uri
            }
        }
        // When this yields null or blank, the photoZipBase64 key is left out of the payload
        // entirely.
        val photoZipBase64 = buildCompressedPhotoZipBase64(context, photosForUpload)

        // 构建请求数据
        val exportData = mutableMapOf<String, Any>("familyName" to familyName)
        if (!photoZipBase64.isNullOrBlank()) {
            exportData["photoZipBase64"] = photoZipBase64
        }
        exportData["members"] = persons.value.map { person ->
            mapOf(
                "id" to person.id,
                "name" to person.name,
                "generation" to person.generation,
                "birthDate" to person.birthDate,
                "deathDate" to person.deathDate,
                "biography" to person.biography,
                "photoUrl" to webPhotoUrls[person.id],
                "gender" to person.gender,
                "alias" to person.alias,
                "lifeEvents" to allEvents[person.id]?.map { ev ->
                    mapOf(
                        "date" to (ev.yearStart ?: ""),
                        "title" to (ev.eventType ?: "重要事件"),
                        "description" to ev.description
                    )
                }
            )
        }
        // Every person's events are also flattened into one list without a person id, using the
        // same defaults as the per-member entries.
        exportData["events"] = allEvents.values.flatten().map { ev ->
            mapOf(
                "date" to (ev.yearStart ?: ""),
                "title" to (ev.eventType ?: "重要事件"),
                "description" to ev.description
            )
        }
        // The relationship type is sent as its enum constant name.
        exportData["relationships"] = rels.value.map { rel ->
            mapOf(
                "fromId" to rel.fromPersonId,
                "toId" to rel.toPersonId,
                "type" to rel.type.name
            )
        }

        pdfStatus.value = "正在生成 PDF (服务端)..."
        val response = ProxyClient.service.exportFamilyPdf(exportData)
        if (!response.isSuccessful) {
            // If the error body cannot be parsed into a message, the code is used instead, e.g. a
            // 500 yields "导出失败（500）".
            val errMsg = parseExportErrorMessage(response.errorBody()?.string())
            throw IllegalStateException(errMsg ?: "导出失败（${response.code()}）")
        }

        val body = response.body()
            ?: throw IllegalStateException("导出失败：服务端未返回 PDF 文件")

        pdfStatus.value = "正在保存 PDF..."
        // Separators in the name are replaced so the file stays directly in cacheDir, e.g. "张族谱"
        // becomes "张_氏宗谱 <millis>.pdf".
        val outFile = File(context.cacheDir, "${familyName.replace(File.separatorChar, '_')}_氏宗谱 ${System.currentTimeMillis()}.pdf")
        // The blocking copy runs on the IO dispatcher, and both streams are closed even if copying
        // fails.
        withContext(Dispatchers.IO) {
            FileOutputStream(outFile).use { fos ->
                body.byteStream().use { input -> input.copyTo(fos) }
            }
        }
        pdfResultFile.value = outFile
        // Clears any error left over from an earlier export.
        pdfError.value = null
    } catch (e: CancellationException) {
        // Rethrown so cancellation reaches the caller, though the finally block still switches the
        // dialogs.
        throw e
    } catch (e: Exception) {
        pdfError.value = e.message ?: e.toString()
        pdfResultFile.value = null
    } finally {
        // This runs on success, failure and cancellation alike, swapping the progress dialog for
        // the result dialog.
        showPdfProgressDialog.value = false
        showPdfResultDialog.value = true
    }
}
