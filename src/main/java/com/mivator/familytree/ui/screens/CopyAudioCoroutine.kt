/*
 * A suspending wrapper that returns copyAudioToPublicDownloads' result unchanged.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import java.io.File

private suspend fun CopyAudioCoroutine(context: Context, file: File): String? {
    return copyAudioToPublicDownloads(context, file)
}
