package com.mivator.familytree.ui.screens

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Keeps recorded clips among the app's files, out of the cache the system may clear. */
object MediaCacheManager {
    /**
     * Copies sourceFile to filesDir/media_cache/audio/<personId>/ and returns the copy's path, or
     * null when the copy fails. personId 0 files the clip under no person.
     */
    suspend fun cacheAudio(context: Context, sourceFile: File, personId: Long): String? = withContext(Dispatchers.IO) {
        runCatching {
            val dir = File(context.filesDir, "media_cache/audio/$personId").apply { mkdirs() }
            sourceFile.copyTo(File(dir, sourceFile.name), overwrite = true).absolutePath
        }.getOrNull()
    }
}
