/*
 * Builds the body of the logout confirmation dialog: a red-tinted icon badge, a title, an
 * explanatory line and a row with cancel and confirm buttons. It keeps no state of its own.
 * onDismiss and onConfirm go straight to the two buttons, so closing the dialog and logging out
 * are left to the caller. Unlike the name dialog, its colors are fixed ARGB literals rather than
 * parameters.
 */
package com.mivator.familytree.ui.screens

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
import androidx.compose.foundation.background
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LogoutDialogContent(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the same 52 dp badge shape as the name dialog, but with a fixed light
            // background and a 28 dp icon tinted with the same red as the confirm button.
            Box(
                modifier = Modifier.size(52.dp).background(Color(0xFFFFF0EF), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(l0.x_2.a(), contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFFD32F2F))
            }
            Spacer(Modifier.height(14.dp))
            Text(text = "\u786E\u8BA4\u9000\u51FA\u767B\u5F55", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(text = "\u9000\u51FA\u540E\u9700\u8981\u91CD\u65B0\u767B\u5F55\u624D\u80FD\u4F7F\u7528\u5B8C\u6574\u529F\u80FD", color = Color(0xFF8A7F7A), fontSize = 14.sp)
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons use weight(1f), so they share the row width equally. Their labels
                // come from ProfileScreenComposables.lambda_9 and lambda_10.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    content = ProfileScreenComposables.lambda_9,
                )
                // Only the confirm button sets a 12 dp shape and a red container; the cancel
                // button keeps the TextButton defaults.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F)),
                    content = ProfileScreenComposables.lambda_10,
                )
            }
        }
    }
}
