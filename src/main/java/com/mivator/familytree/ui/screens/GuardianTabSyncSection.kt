/*
 * Draws the panel for generating a guardian package. It shows a title and a note, then either the
 * sync estimate or a placeholder while the estimate is null, then a cloud-backup checkbox and
 * cancel and confirm buttons. Its inputs are shared states passed in at construction, and invoke
 * reads them during composition, so changes to the estimate or the checkbox state redraw the
 * panel. Cancel only clears showPrivacyDialog. Confirm hands the view model, the family id and the
 * states to SyncConfirmAction, which runs as the button's click handler.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.SyncEstimate

internal class GuardianTabSyncSection(
    private val syncEstimate: State<SyncEstimate?>,
    private val withCloudBackup: MutableState<Boolean>,
    private val showPrivacyDialog: MutableState<Boolean>,
    private val vm: MainViewModel,
    private val currentFamilyId: String,
    private val syncStatus: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("生成守护者", color = Color(0xFF4D4036), fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color(0xFFFFF7E6)
            ) {
                Text(
                    "守护者将打包当前家族的数据，用于在其他设备上恢复。",
                    modifier = Modifier.padding(16.dp),
                    color = Color(0xFF6B5A51),
                    fontSize = 14.sp
                )
            }
            Spacer(Modifier.height(24.dp))
            // The confirm button's enabled flag uses this same null test, so confirming is
            // impossible until an estimate exists.
            if (syncEstimate.value != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color.White,
                    border = BorderStroke(1.dp, Color(0xFFEFE8DE))
                ) {
                    // The State object itself is passed rather than its current value, as is also
                    // done for the button label below.
                    SyncEstimateContent(syncEstimate)
                }
            } else {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("正在估算数据...", color = Color(0xFF8A7F7A))
                }
            }
            Spacer(Modifier.height(16.dp))
            // The whole row toggles the cloud backup option
            Row(
                modifier = Modifier.fillMaxWidth().clickable { withCloudBackup.value = !withCloudBackup.value },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox writes the value it is given, while the row click flips the current
                // value, so both paths leave withCloudBackup in agreement with the box shown.
                Checkbox(
                    checked = withCloudBackup.value,
                    onCheckedChange = { withCloudBackup.value = it },
                    colors = CheckboxDefaults.colors(checkedColor = Color(0xFF4D4036))
                )
                Text("同时进行云端备份", color = Color(0xFF6B5A51), fontSize = 14.sp)
            }
            Spacer(Modifier.height(24.dp))
            // Both buttons use weight(1f), so they split the width left after the 16 dp spacer
            // equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel only lowers the dialog flag and leaves withCloudBackup and the estimate
                // untouched.
                OutlinedButton(
                    onClick = { showPrivacyDialog.value = false },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("取消")
                }
                Spacer(Modifier.width(16.dp))
                // A new SyncConfirmAction is built on each recomposition and gets State objects
                // rather than snapshots, so any value it reads is current at click time.
                Button(
                    onClick = SyncConfirmAction(
                        vm, currentFamilyId, showPrivacyDialog, syncEstimate, withCloudBackup, syncStatus
                    ),
                    modifier = Modifier.weight(1f).height(48.dp),
                    enabled = syncEstimate.value != null,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF4D4036),
                        disabledContainerColor = Color(0xFFBCAAA4)
                    )
                ) {
                    SyncButtonLabel(syncEstimate)
                }
            }
        }
    }
}
