package com.mivator.familytree.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** An http(s) photo the server can fetch itself. */
internal fun isDirectPhotoUrl(uri: String): Boolean = uri.startsWith("http://") || uri.startsWith("https://")

/**
 * Local photos (file paths or content URIs, keyed by person id) as JPEGs named "<personId>.jpg" in
 * a zip, Base64-encoded. A photo that can't be read is left out; null when there is nothing.
 */
internal fun buildCompressedPhotoZipBase64(context: Context, photos: Map<String, String>): String? {
    if (photos.isEmpty()) return null
    val bytes = ByteArrayOutputStream()
    ZipOutputStream(bytes).use { zip ->
        photos.forEach { (personId, uri) ->
            val bitmap = runCatching {
                (if (uri.startsWith("/")) File(uri).inputStream() else context.contentResolver.openInputStream(Uri.parse(uri)))
                    ?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull() ?: return@forEach
            zip.putNextEntry(ZipEntry("$personId.jpg"))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, zip)
            zip.closeEntry()
        }
    }
    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
}

/** The "message" (or "error") of a JSON error body; null when the body has neither. */
internal fun parseExportErrorMessage(body: String?): String? = runCatching {
    val json = JsonParser.parseString(body).asJsonObject
    (json.get("message") ?: json.get("error"))?.asString
}.getOrNull()
