/*
 * Click handler for adding a person photo: for a demo family it raises the restriction dialog
 * instead of opening the picker.
 */
package com.mivator.familytree.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PickPersonPhotoAction(
    private val pickPhotoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, android.net.Uri?>,
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isCurrentFamilyDemo(isCurrentFamilyDemo)) {
            setPersonPhotoDemoDialog(showDemoRestrictionDialog, true)
        } else {
            // Opens the system photo picker limited to images; the chosen Uri, or null on cancel,
            // goes to the launcher's registered callback.
            pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
