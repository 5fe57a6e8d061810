/*
 * Computes the MD5 of a File or a content Uri by streaming its bytes through MessageDigest. Both
 * overloads go through one private reader, and any failure to read is returned as null rather than
 * thrown.
 */
package util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/**
 * MD5 of a file's bytes as lowercase hex, or null when it can't be read.
 */
object FileHashUtils {
    /**
     * A directory or missing path fails isFile and gives null without opening anything; use closes
     * the stream even when reading throws.
     */
    fun calculateMD5(file: File): String? =
        if (file.isFile) runCatching { file.inputStream().use(::md5) }.getOrNull() else null

    /**
     * openInputStream can return null for a Uri, and ?. passes that through as a null result.
     */
    fun calculateMD5(context: Context, uri: Uri): String? =
        runCatching { context.contentResolver.openInputStream(uri)?.use(::md5) }.getOrNull()

    private fun md5(input: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            // read returns -1 at end of stream, which ends the loop.
            if (n < 0) break
            // Only the n bytes actually read are fed in, since the last chunk rarely fills the
            // 8192-byte buffer.
            digest.update(buffer, 0, n)
        }
        // Formatter treats a Byte as unsigned, so -1 becomes "ff" and 10 becomes "0a"; each of the
        // 16 digest bytes gives two digits, 32 characters in all.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
