/*
 * Renders the success panel for a finished export: a check icon on a tinted tile, a title and
 * label, the saved file's absolute path in a bordered white card, and two equal-width buttons. All
 * state comes from the caller. exportedFile is read and never written, while showShareDialog is
 * only ever set to false here. Both buttons close the dialog through that flag, and the second one
 * also hands the file to vm.shareChronicleImage. The caller must keep exportedFile non-null for as
 * long as this content is shown.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.Surface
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
import com.mivator.familytree.MainViewModel
import java.io.File
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle

@Composable
internal fun ExportSuccessContent(
    exportedFile: MutableState<File?>,
    showShareDialog: MutableState<Boolean>,
    vm: MainViewModel,
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 52dp rounded tile holds a 28dp icon, leaving 12dp of tint visible on each side.
        Box(
            modifier =
                Modifier
                    .size(52.dp)
                    .background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFF6A5040),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            "导出成功",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "编年史长图已保存到：",
            color = Color(0xFF8A7F7A),
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color.White,
            border = BorderStroke(1.dp, Color(0xFFEFE8DE)),
        ) {
            // This is read with !! during composition, so a null file throws as soon as the panel
            // is drawn.
            Text(
                text = exportedFile.value!!.absolutePath,
                modifier = Modifier.padding(12.dp),
                color = Color(0xFF8A7F7A),
                fontSize = 11.sp,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Each button has weight 1f, so the two split the row's width equally after the 12dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Closing only hides the dialog and leaves exportedFile unchanged.
            TextButton(
                onClick = { showShareDialog.value = false },
                modifier = Modifier.weight(1f),
            ) {
                Text("关闭")
            }
            // The dialog flag is cleared first, and the file is read again at click time, so it
            // must still be non-null when tapped.
            Button(
                onClick = {
                    showShareDialog.value = false
                    vm.shareChronicleImage(exportedFile.value!!)
                },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036)),
            ) {
                Text("直接分享")
            }
        }
    }
}
