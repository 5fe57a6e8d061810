/*
 * Click handler that launches the given photo-picker launcher with a request limited to images.
 * The chosen Uri, or null when the user cancels, goes to the callback registered with that
 * launcher.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickImageAction(
    private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : Function0<Unit> {

    override fun invoke() {
        val imagePickerLauncher = pickImageLauncher
        val pickRequest = PickVisualMediaRequest.Builder() // Request with the preset media type
        pickRequest.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
        imagePickerLauncher.launch(pickRequest.build())

    }

}
