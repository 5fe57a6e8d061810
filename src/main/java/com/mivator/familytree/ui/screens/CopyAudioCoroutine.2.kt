package com.mivator.familytree.ui.screens

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Runs the copy on Dispatchers.IO so file work stays off the caller's thread.
 */
internal suspend fun copyAudioCoroutine(context : Context, file: File): String {
    return withContext(Dispatchers.IO) {
        copyAudioToPublicDownloads(context, file)
    }
}
