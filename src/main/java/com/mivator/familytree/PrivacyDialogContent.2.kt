/*
 * Renders the consent prompt that gates analytics, with tappable policy and agreement links and
 * two choices. Declining finishes the activity and never writes has_agreed_privacy, so the stored
 * flag stays false. Agreeing saves the flag and hides the dialog through the caller's
 * MutableState. It then starts AppLog and calls MainActivity.initAppParams, the same steps
 * onCreate takes for a user who agreed before.
 */
package com.mivator.familytree

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PrivacyDialogContent(
    prefs: SharedPreferences,
    activity: MainActivity,
    showPrivacyDialog: MutableState<Boolean>
) {
    // Read here during composition, because the clickable lambdas below are not composable and
    // cannot read CompositionLocals themselves.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A rounded 52dp badge behind the 28dp info icon; with a null contentDescription,
        // accessibility services treat the icon as decoration.
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(Color(0xFFFFF3E6), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFFD05C1E)
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = "隐私政策与用户协议",
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            color = Color(0xFF4D4036)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "欢迎使用星忆族谱！为了更好地为您提供服务，我们需要收集一些必要的信息（如设备信息）。请您仔细阅读我们的",
                fontSize = 14.sp,
                lineHeight = 20.sp,
                color = Color(0xFF6B5A51)
            )
            // Each link and the joining characters are separate Text items in one Row, so each
            // link gets its own click target while the plain text around it does not react to
            // taps.
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "《隐私政策》",
                    color = Color(0xFFB89C7D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable {
                        // If the familytree.privacyUrl system property is set, its value is
                        // opened; otherwise the built-in address is used.
                        uriHandler.openUri(System.getProperty("familytree.privacyUrl") ?: "https://service.provider.example/privacy-policy.html")
                    }
                )
                Text(text = "和", color = Color(0xFF6B5A51), fontSize = 14.sp)
                Text(
                    text = "《用户协议》",
                    color = Color(0xFFB89C7D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable {
                        // Follows the same pattern, reading the familytree.agreementUrl property
                        // before falling back to the built-in address.
                        uriHandler.openUri(System.getProperty("familytree.agreementUrl") ?: "https://service.provider.example/user-agreement.html")
                    }
                )
                Text(text = "。", color = Color(0xFF6B5A51), fontSize = 14.sp)
            }
            Text(
                text = "点击“同意”即表示您已阅读并同意全部条款。",
                color = Color(0xFF6B5A51),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Closing the activity here writes nothing, so has_agreed_privacy stays false and
            // AppLog is never started in this session.
            TextButton(
                onClick = { activity.finish() },
                modifier = Modifier.weight(1f)
            ) {
                Text("不同意", color = Color.Gray)
            }
            // The steps run in order: the flag is saved with apply, which writes to disk in the
            // background, and the dialog is dismissed. Then AppLog.start runs, after the init and
            // header setup already done in onCreate. Finally initAppParams fills the view model
            // and calls the application's onPrivacyAgreed.
            Button(
                onClick = {
                    prefs.edit().putBoolean("has_agreed_privacy", true).apply()
                    showPrivacyDialog.value = false
                    // 收集隐私同意后启动 SDK
                    com.bytedance.applog.AppLog.start()
                    activity.initAppParams()
                },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
            ) {
                Text("同意并继续")
            }
        }
    }
}
