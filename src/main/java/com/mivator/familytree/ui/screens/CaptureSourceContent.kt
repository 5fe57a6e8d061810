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
 * Dialog body offering gallery, camera or cancel. Both capture buttons close the dialog and set
 * FAMILY_TREE mode before the login check, so the mode stays set even when the user is sent to log
 * in.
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
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("智能采集来源", color = Color(0xFF212121), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("请选择上传家谱或成员信息的方式", color = Color(0xFF757575), fontSize = 14.sp, textAlign = TextAlign.Center)
        
        Spacer(modifier = Modifier.height(24.dp))

        Button(
            onClick = {
                showCaptureSourceDialog.value = null
                selectedMode.value = CaptureMode.FAMILY_TREE
                if (isLoggedIn.value == null) {
                    // Not logged in: neither picker nor camera opens; the user is sent to login
                    // with this prompt.
                    onNavigateToLogin("请先登录家谱网账号")
                } else {
                    // The MIME filter limits the picker to images; the result arrives as a
                    // nullable Uri.
                    imageLauncher.launch("image/*")
                }
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6A5C50))
        ) { Text("选择截图 / 信息", color = Color.White) }

        Spacer(modifier = Modifier.height(12.dp))

        Button(
            onClick = {
                showCaptureSourceDialog.value = null
                selectedMode.value = CaptureMode.FAMILY_TREE
                if (isLoggedIn.value == null) {
                    onNavigateToLogin("请先登录家谱网账号")
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // The timestamp gives each shot its own file in the cache, so an earlier photo
                    // is not overwritten.
                    val outputImage = File(context.cacheDir, "fam_photo_${System.currentTimeMillis()}.jpg")
                    if (!outputImage.parentFile!!.exists()) outputImage.parentFile!!.mkdirs()
                    // The authority must match the FileProvider declared for this package;
                    // getUriForFile throws IllegalArgumentException if the file lies outside that
                    // provider's configured paths.
                    val photoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputImage)
                    // File and Uri are stored before launching because the camera result reports
                    // only success or failure, not where the image went.
                    currentPhotoFile.value = outputImage
                    currentPhotoUri.value = photoUri
                    cameraLauncher.launch(photoUri)
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6A5C50).copy(alpha = 0.85f))
        ) { Text("打开相机拍照", color = Color.White) }

        Spacer(modifier = Modifier.height(12.dp))

        // Cancel only closes the dialog and leaves selectedMode unchanged.
        OutlinedButton(
            onClick = { showCaptureSourceDialog.value = null },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, Color(0xFF9C8C7E).copy(alpha = 0.5f))
        ) { Text("取消", color = Color(0xFF9C8C7E), maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis) }
    }
}
