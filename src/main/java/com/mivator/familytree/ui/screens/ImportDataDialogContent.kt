/*
 * Renders an import dialog offering one choice: picking a JSON file through an activity result
 * launcher created by the caller. Tapping the card first clears showImportInfoDialog, then
 * launches the picker with a list of MIME types. The picked Uri? goes to the launcher's own
 * callback, not to this class. The cancel button only clears the same flag, so both paths close
 * the dialog.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The launcher input is an array of MIME type strings; its Uri? result is handled wherever the
 * launcher was registered.
 */
class ImportDataDialogContent(
    private val jsonImportLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val showImportInfoDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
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
                Icon(
                    Icons.Filled.FolderOpen,
                    null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFF6A5040)
                )
            }
            Spacer(Modifier.height(14.dp))
            // SemiBold is given by full package path here because FontWeight is not imported in
            // this file.
            Text(
                "导入数据",
                color = Color(0xFF4D4036),
                fontSize = 20.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "选择导入方式",
                color = Color(0xFF8A7F7A),
                fontSize = 14.sp
            )
            Spacer(Modifier.height(16.dp))
            // The whole Surface is clickable, so a tap anywhere on the bordered card, icon or
            // label, starts the import.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        val importTypes = arrayOf("application/json", "*/*")
                        // The flag is cleared before launching, so the dialog is no longer shown
                        // when the picker returns.
                        showImportInfoDialog.value = false
                        jsonImportLauncher.launch(importTypes)
                    },
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(0xFFEFE8DE))
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(Color(0xFFE3F2FD), RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.FolderOpen,
                            null,
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xFF1565C0)
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        "挑选JSON文件",
                        color = Color(0xFF1A2E36),
                        fontSize = 12.sp
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // Cancel only clears the flag and never touches the launcher, so nothing is picked or
            // imported.
            androidx.compose.material3.TextButton(
                onClick = { showImportInfoDialog.value = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("取消", fontSize = 14.sp)
            }
        }
    }
}
