/*
 * Content for the capture-source dialog: a title, a hint and three full-width 50.dp buttons
 * stacked top to bottom. The composable holds no logic of its own. Most parameters (launchers,
 * login state, dialog and mode states, photo file and URI holders, context) are only passed on to
 * the click-action objects built for each button.
 */
package com.mivator.familytree.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.mivator.familytree.User
import com.mivator.familytree.data.model.CaptureMode
import java.io.File

/**
 * Dialog body offering gallery, camera or cancel. Both capture buttons keep the mode the dialog
 * was opened in as selectedMode and close the dialog.
 */
@Composable
internal fun CaptureSourceContent(
    onNavigateToLogin: (String) -> Unit,
    imageLauncher: ManagedActivityResultLauncher<String, Uri?>,
    isLoggedIn: State<User?>,
    showCaptureSourceDialog: MutableState<CaptureMode?>,
    selectedMode: MutableState<CaptureMode?>,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    currentPhotoFile: MutableState<File?>,
    currentPhotoUri: MutableState<Uri?>
) {
    // The 24.dp padding and centred column keep the title and hint centred above buttons that fill
    // the remaining width.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("智能采集来源", color = Color(0xFF212121), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("请选择上传家谱或成员信息的方式", color = Color(0xFF757575), fontSize = 14.sp, textAlign = TextAlign.Center)
        
        // A larger gap separates the heading text from the group of actions, while the buttons are
        // spaced 12.dp apart.
        Spacer(modifier = Modifier.height(24.dp))

        // The gallery action gets the login callback and login state along with the image
        // launcher, so login can be checked at tap time. It also gets the dialog and mode states
        // it needs to change.
        Button(
            onClick = GalleryPickAction(onNavigateToLogin, imageLauncher, isLoggedIn, showCaptureSourceDialog, selectedMode),
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6A5C50))
        ) { Text("选择截图 / 信息", color = Color.White) }

        Spacer(modifier = Modifier.height(12.dp))

        // The camera action also gets the context, a permission launcher and the photo file and
        // URI holders, which it needs to request camera access and set up a place for the photo.
        // It shares the first button's colour at 0.85 alpha, so it appears as a lighter second
        // choice.
        Button(
            onClick = CameraCaptureAction(onNavigateToLogin, context, cameraLauncher, cameraPermissionLauncher, isLoggedIn, showCaptureSourceDialog, selectedMode, currentPhotoFile, currentPhotoUri),
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6A5C50).copy(alpha = 0.85f))
        ) { Text("打开相机拍照", color = Color.White) }

        Spacer(modifier = Modifier.height(12.dp))

        // Cancel only needs the dialog state. It is drawn as an outlined button so it reads as
        // less important than the two capture choices.
        OutlinedButton(
            onClick = DismissCaptureSourceAction(showCaptureSourceDialog),
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, Color(0xFF9C8C7E).copy(alpha = 0.5f))
        ) { Text("取消", color = Color(0xFF9C8C7E), maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis) }
    }
}
