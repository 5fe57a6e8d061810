/*
 * Renders a warning dialog that lists duplicated names and offers three import choices. Each
 * choice is handed to the view model through its own action object. The dialog holds no state of
 * its own, so whatever the view model does after a click decides whether it stays on screen.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.mivator.familytree.MainViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning

/** Dialog content shown when imported people have the same names as existing ones. */
class DuplicateNameContent(private val names: String, private val vm: MainViewModel) {
    @Composable
    operator fun invoke() {
        // The column centres every child horizontally, and the spacers alone set the vertical gaps
        // between the icon tile, texts and buttons.
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(52.dp).background(Color(0xFFFFF8E1), RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.Warning, null, modifier = Modifier.size(28.dp), tint = Color(0xFFF59E0B))
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text("检测到重名人物", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // names is inserted exactly as given, so the caller must already have joined and
            // formatted the list; the blank line separates it from the prompt below.
            Text("以下人物已存在：\n$names\n\n请选择导入方式：", color = Color(0xFF8A7F7A), fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))

            // The three buttons appear in this order: confirm, reject, cancel. Each action is built
            // anew on every recomposition and only carries vm.
            Button(onClick = ImportDuplicateConfirmAction(vm), shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036)), modifier = Modifier.fillMaxWidth().height(48.dp)) { OverwriteUpdateButtonContent(this) }
            Spacer(modifier = Modifier.height(8.dp))
            Button(onClick = ImportDuplicateRejectAction(vm), shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6B8E6B)), modifier = Modifier.fillMaxWidth().height(48.dp), content = KeepAndAddButtonContent)
            Spacer(modifier = Modifier.height(4.dp))
            // Cancel is a plain text button, so it carries less visual weight than the two import
            // choices above it.
            TextButton(onClick = ImportDuplicateCancelAction(vm), modifier = Modifier.fillMaxWidth(), content = CancelImportButtonContent)
        }
    }
}
