/*
 * Draws the body of an action menu for one chronicle event: an icon tile, a heading, a prompt
 * naming the selected event, edit and delete buttons side by side, and a full-width cancel button.
 * The class holds state holders and the view model supplied by its caller. In the shown code it
 * reads only selectedEventForAction itself and hands the rest to the three action objects used as
 * button click handlers. The demo flag and the restriction dialog state go to both the edit and
 * delete actions.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.ChronicleEvent

internal class EventActionSheet(
    private val selectedEventForAction: MutableState<ChronicleEvent?>,
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val editingEvent: MutableState<ChronicleEvent?>,
    private val vm: MainViewModel
) {
    /**
     * Because this is a composable operator invoke, callers draw the sheet by calling the instance
     * like a function, for example sheet(), from composable code.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // 标题
            Box(
                modifier = Modifier.size(52.dp).background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Icon(Icons.Filled.MoreVert, null, Modifier.size(28.dp), tint = Color(0xFF6A5040))
            }
            Spacer(Modifier.height(14.dp))
            Text("操作选项", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // When no event is selected, the safe call yields null and the string template prints
            // the literal text null between the brackets.
            Text(
                "对「${selectedEventForAction.value?.title}」执行操作：",
                color = Color(0xFF8A7F7A), fontSize = 14.sp, textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // 按钮列表
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // 编辑按钮
                Button(
                    onClick = remember(isCurrentFamilyDemo) {
                        // This is remembered with the isCurrentFamilyDemo State object as its key,
                        // not the Boolean inside it, so changing only the held value does not
                        // rebuild the action. The delete action below is built again on every
                        // recomposition.
                        EditEventAction(isCurrentFamilyDemo, showDemoRestrictionDialog, selectedEventForAction, editingEvent)
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036)),
                ) { Text("✏️  编辑") }
                // 删除按钮
                Button(
                    onClick = DeleteEventAction(vm, isCurrentFamilyDemo, showDemoRestrictionDialog, selectedEventForAction),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F)),
                ) { Text("🗑️  删除") }
            }
            // The cancel action below is remembered with no key, so it keeps the
            // selectedEventForAction holder from the first composition even if a different holder
            // is passed later.
            Spacer(Modifier.height(8.dp))
            // 取消按钮
            TextButton(
                onClick = remember { ClearSelectedEventAction(selectedEventForAction) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("取消", color = Color(0xFF555A66))
            }
        }
    }
}
