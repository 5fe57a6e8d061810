/*
 * Copies a recording file into the device's public Downloads folder. The suspending wrapper moves
 * the blocking copy onto the IO dispatcher. The copy then branches on API level: from Android 10
 * it inserts a MediaStore entry and streams the bytes into it, and on older versions it copies the
 * file directly.
 */
package com.mivator.familytree.ui.screens

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun copyAudioCoroutine(context : Context, file: File): String {
    // The copy does blocking file and content-resolver I/O, so callers can invoke this from a
    // main-thread coroutine.
    return withContext(Dispatchers.IO) {
        copyAudioToPublicDownloads(context, file)
    }
}

/**
 * Copies a recording into the public Downloads folder (through MediaStore from Android 10) and
 * returns the name it is saved under there.
 */
internal fun copyAudioToPublicDownloads(context: Context, file: File): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, file.name)
            // The MIME type is always audio/mp4, whatever extension the file name has.
            put(MediaStore.Downloads.MIME_TYPE, "audio/mp4")
        }
        val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw java.io.IOException("无法写入下载目录")
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    } else {
        @Suppress("DEPRECATION")
        file.copyTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.name), overwrite = true)
    }
    // The returned label is built only from file.name, so both branches report the same text.
    return "Download/${file.name}"
}
