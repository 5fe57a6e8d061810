/*
 * Builds the body of a dialog telling the user that demo data cannot be edited: an icon badge, a
 * title, a subtitle, a bordered hint card and a row of two buttons. The three MutableState holders
 * belong to the caller and are only passed on to the button callbacks, so this class never writes
 * them itself. The left button only clears showDemoRestrictionDialog. The right one also clears
 * it, then sets editingFamily to null and raises showFamilyDialog.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.Family

/**
 * Keeps no state of its own; every field refers to state the caller owns and observes.
 */
internal class DemoRestrictionDialog(
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 52dp badge with 14dp corners, with the 28dp info icon centered in it.
            Box(
                modifier = Modifier.size(52.dp).background(Color(0xFFFFF3E6), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Decorative only, so contentDescription is null and screen readers skip it.
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFFD05C1E)
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text(text = "演示数据禁止修改", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "演示数据仅供浏览体验", color = Color(0xFF8A7F7A), fontSize = 14.sp)
            Spacer(modifier = Modifier.height(20.dp))
            // A full-width white card with a 1dp border that frames the hint pointing the user
            // toward creating their own family.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(0xFFEFE8DE))
            ) {
                Text(
                    text = "如需编辑，请新建自己的家族",
                    modifier = Modifier.padding(16.dp),
                    color = Color(0xFF8A7F7A),
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Both buttons take weight 1f, so they split the row width left after the 12dp spacer
            // equally.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Dismiss only: closes this dialog and leaves editingFamily and showFamilyDialog
                // untouched.
                TextButton(onClick = DemoRestrictionDismiss(showDemoRestrictionDialog), modifier = Modifier.weight(1f)) {
                    Text(text = "知道了")
                }
                Spacer(modifier = Modifier.width(12.dp))
                // Confirm path: FamilyDialogOpener closes this dialog, clears editingFamily, then
                // opens the family dialog, all in one click handler.
                Button(
                    onClick = FamilyDialogOpener(showDemoRestrictionDialog, editingFamily, showFamilyDialog),
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
                ) {
                    Text(text = "确定")
                }
            }
        }
    }

}
