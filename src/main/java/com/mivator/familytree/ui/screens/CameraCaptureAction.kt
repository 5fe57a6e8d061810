/*
 * Starts a camera capture from the capture-source dialog and is handed over wherever a no-argument
 * callback is expected. If no user is logged in, it closes the dialog and goes to login with a
 * fixed message. Otherwise it copies the dialog's mode into selectedMode. With camera permission,
 * it creates a cache file, records the file and its content URI in the shared states, and then
 * launches the camera. Without permission, it only requests the permission. It closes the dialog
 * in every case.
 */
package com.mivator.familytree.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode
import java.io.File

internal class CameraCaptureAction(
    private val onNavigateToLogin: (String) -> Unit,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val isLoggedIn: State<User?>,
    private val showCaptureSourceDialog: MutableState<CaptureMode?>,
    private val selectedMode: MutableState<CaptureMode?>,
    private val currentPhotoFile: MutableState<File?>,
    private val currentPhotoUri: MutableState<Uri?>
) : Function0<Unit> {
    override fun invoke() {
        // A null user means nobody is logged in, so the dialog is cleared and nothing is launched.
        if (isLoggedIn.value == null) {
            showCaptureSourceDialog.value = null
            onNavigateToLogin("请先登录后再使用采集功能")
        } else {
            // This copy must come before the dialog state is set to null below, because that state
            // is the only holder of the chosen mode.
            selectedMode.value = showCaptureSourceDialog.value
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The millisecond timestamp gives each capture its own file name in the app's
                // cache directory.
                val file = File(context.cacheDir, "camera_img_${System.currentTimeMillis()}.jpg")
                currentPhotoFile.value = file
                // The authority is the package name plus ".fileprovider". FileProvider throws if
                // no provider with that authority is declared for the file's directory.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                currentPhotoUri.value = uri
                cameraLauncher.launch(uri)
            } else {
                // No file or URI is created on this path, so the earlier values in
                // currentPhotoFile and currentPhotoUri stay as they were.
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            showCaptureSourceDialog.value = null
        }
    }
}
