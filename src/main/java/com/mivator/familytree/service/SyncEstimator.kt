/*
 * Estimates how much data a sync would send and how long it would take, working from entity lists
 * already in memory. Each list is first narrowed to changed rows. The remaining rows are
 * serialized together to JSON to measure their size. Files behind person photo URIs and media
 * local paths are sized through the content resolver, with each distinct string counted once. Byte
 * totals become seconds through fixed speed constants and are returned as a SyncEstimate with a
 * large-data flag.
 */
package com.mivator.familytree.service

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.Media
import com.mivator.familytree.data.entity.MediaType
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonPhoto
import com.mivator.familytree.data.entity.Relationship

object SyncEstimator {
    private const val UPLOAD_SPEED_BPS = 500L * 1024  // 500 KB/s
    private const val PERSON_PROCESS_SPEED_BPS = 1024L // 每秒处理 1KB JSON 数据
    private const val LARGE_DATA_THRESHOLD_SECONDS = 5
    private const val LARGE_DATA_THRESHOLD_BYTES = 2L * 1024 * 1024

    suspend fun estimate(
        context: Context,
        persons: List<PersonCard>,
        relations: List<Relationship>,
        lifeEvents: List<LifeEvent>,
        media: List<Media>,
        personPhotos: List<PersonPhoto>,
        chronicles: List<ChronicleEvent>,
        lastSyncTime: Long = 0L
    ): SyncEstimate {
        // A row is kept when it is dirty or updated after lastSyncTime, so the default of 0 keeps
        // every row with a positive updatedAt.
        val filteredPersons = persons.filter { it.isDirty || it.updatedAt > lastSyncTime }
        val filteredRelations = relations.filter { it.isDirty || it.updatedAt > lastSyncTime }
        val filteredLifeEvents = lifeEvents.filter { it.isDirty || it.updatedAt > lastSyncTime }
        val filteredMedia = media.filter { it.isDirty || it.updatedAt > lastSyncTime }
        val filteredPersonPhotos = personPhotos.filter { it.isDirty || it.updatedAt > lastSyncTime }
        val filteredChronicles = chronicles.filter { it.isDirty || it.updatedAt > lastSyncTime }

        // When no row survives the filters, serialization is skipped and the JSON size is exactly
        // 0 rather than the size of an empty map.
        val jsonBytes: Long = if (filteredPersons.isEmpty() && filteredRelations.isEmpty() &&
            filteredLifeEvents.isEmpty() && filteredMedia.isEmpty() &&
            filteredPersonPhotos.isEmpty() && filteredChronicles.isEmpty()
        ) {
            0L
        } else {
            val gson = Gson()
            val jsonData = mapOf(
                "persons" to filteredPersons,
                "relationships" to filteredRelations,
                "lifeEvents" to filteredLifeEvents,
                "media" to filteredMedia,
                "personPhotos" to filteredPersonPhotos,
                "chronicleEvents" to filteredChronicles
            )
            // The size is the UTF-8 byte length of the whole map as Gson writes it, so key names
            // and punctuation count too.
            gson.toJson(jsonData).toByteArray(Charsets.UTF_8).size.toLong()
        }

        var imageCount = 0
        var audioCount = 0
        var mediaBytes = 0L
        // Shared by both loops below, so a media path equal to an already seen photo URI is
        // neither sized nor counted a second time.
        val processedUris = mutableSetOf<String>()

        for (pp in filteredPersonPhotos) {
            if (pp.photoUri !in processedUris) {
                processedUris += pp.photoUri
                val size = getFileSize(context, pp.photoUri)
                // Unreadable files and empty files add neither bytes nor a count.
                if (size > 0) {
                    mediaBytes += size
                    imageCount++
                }
            }
        }

        for (m in filteredMedia) {
            val path = m.localPath
            if (!path.isNullOrEmpty() && path !in processedUris) {
                processedUris += path
                val size = getFileSize(context, path)
                if (size > 0) {
                    mediaBytes += size
                    // Any media type other than AUDIO is counted as an image.
                    if (m.type == MediaType.AUDIO) audioCount++ else imageCount++
                }
            }
        }

        val totalBytes = jsonBytes + mediaBytes
        val uploadSeconds = (totalBytes.toDouble() / UPLOAD_SPEED_BPS).toInt()
        // JSON bytes count twice, once for upload and once for processing; for example, 10240 JSON
        // bytes and no media give 0 + 10 = 10 seconds.
        val processSeconds = (jsonBytes.toDouble() / PERSON_PROCESS_SPEED_BPS).toInt()
        val estimatedSeconds = uploadSeconds + processSeconds
        // 至少显示1秒，避免显示0秒
        val adjustedSeconds = if (estimatedSeconds < 1) 1 else estimatedSeconds

        // Either test is enough on its own, so the 10-second example above is flagged large even
        // though it holds only 10 KB.
        val isLarge = adjustedSeconds > LARGE_DATA_THRESHOLD_SECONDS ||
                totalBytes > LARGE_DATA_THRESHOLD_BYTES

        return SyncEstimate(
            totalBytes = totalBytes,
            jsonBytes = jsonBytes,
            mediaBytes = mediaBytes,
            imageCount = imageCount,
            audioCount = audioCount,
            estimatedSeconds = adjustedSeconds,
            isLargeData = isLarge
        )
    }

    /**
     * A parse error, a failed open, a null descriptor or an unknown length all return 0.
     */
    private fun getFileSize(context: Context, uriString: String): Long {
        return try {
            val uri = Uri.parse(uriString)
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length.coerceAtLeast(0L) } ?: 0L
        } catch (_: Exception) {
            0L
        }
    }
}
