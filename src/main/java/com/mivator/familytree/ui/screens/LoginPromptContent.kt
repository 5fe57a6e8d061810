/*
 * Renders the login prompt dialog body: a tinted icon badge, a title and subtitle, then a row of
 * two equal-width buttons. Cancel uses LoginDialogDismissAction to clear showLoginDialog. The main
 * button uses LoginNavigateAction, which clears the same flag and then calls onNavigateToLogin
 * with null. The caller owns the flag, so this content never decides when the dialog appears, only
 * how it closes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person

/**
 * 登录提示对话框内容
 */
@Composable
fun LoginPromptContent(
    onNavigateToLogin: (String?) -> Unit,
    showLoginDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative. A null contentDescription keeps accessibility services from
            // announcing it, and the title text carries the meaning.
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFF6A5040)
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = "登录后使用完整功能",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = "登录后可使用更多功能", color = Color(0xFF8A7F7A), fontSize = 14.sp)

        Spacer(modifier = Modifier.height(24.dp))

        // Both buttons take weight(1f), so they split the row width evenly after the 12 dp gap,
        // whatever the label lengths.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            TextButton(
                onClick = LoginDialogDismissAction(showLoginDialog),
                modifier = Modifier.weight(1f),
            ) { Text("取消") }

            // The filled button carries the primary action. Its container uses the same dark brown
            // as the title, so the two share one colour.
            Button(
                onClick = LoginNavigateAction(onNavigateToLogin, showLoginDialog),
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036)),
            ) { Text("登录/注册") }
        }
    }
}
