/*
 * Opens the image picker from the capture-source dialog. Users who are not logged in have the
 * dialog closed and are sent to login with a fixed message. Otherwise the dialog's mode is saved
 * into selectedMode and then the dialog is cleared.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode

internal class GalleryPickAction(
    private val onNavigateToLogin: (String) -> Unit,
    private val imageLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val isLoggedIn: State<User?>,
    private val showCaptureSourceDialog: MutableState<CaptureMode?>,
    private val selectedMode: MutableState<CaptureMode?>
) : Function0<Unit> {
    override fun invoke() {
        if (isLoggedIn.value == null) {
            showCaptureSourceDialog.value = null
            onNavigateToLogin("请先登录后再使用采集功能")
        } else {
            // The mode is read before the dialog state is nulled, since clearing it first would
            // lose the selection.
            selectedMode.value = showCaptureSourceDialog.value
            imageLauncher.launch("image/*")
            showCaptureSourceDialog.value = null
        }
    }
}
