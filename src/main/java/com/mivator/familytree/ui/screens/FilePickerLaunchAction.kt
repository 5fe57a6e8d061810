/*
 * A no-argument callback that starts the given document launcher with the MIME types it offers:
 * PDF, Word documents, plain text, and any image or audio subtype.
 */
package com.mivator.familytree.ui.screens

import androidx.activity.result.ActivityResultLauncher

private class FilePickerLaunchAction(
    private val filePickerLauncher: ActivityResultLauncher<Array<String>>
) : () -> Unit {

    override fun invoke() {
        filePickerLauncher.launch(
            arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "text/plain",
                "image/*",
                "audio/*"
            )
        )
    }
}
