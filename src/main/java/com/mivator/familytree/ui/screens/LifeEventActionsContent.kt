/*
 * Draws the action menu for one selected life event: a title, edit and delete buttons side by
 * side, and a close button below. The three states pass straight into action objects, which
 * receive the menu state together with the edit or delete state. Each click handler is built
 * inside remember, so one instance is reused across recompositions.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivator.familytree.data.entity.LifeEvent

@Composable
internal fun LifeEventActionsContent(
    showLifeEventMenu: MutableState<LifeEvent?>,
    showEditLifeEventDialog: MutableState<LifeEvent?>,
    showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) {
    // The 16 dp padding here is the only inset inside the surface that hosts this column.
    val modifier = Modifier.padding(16.dp)
    val menuState = showLifeEventMenu
    val editState = showEditLifeEventDialog
    val deleteState = showDeleteLifeEventConfirm
    Column(modifier = modifier) {
        Text(
            text = "操作",
            color = Color(0xFF4D4036),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // remember has no keys, so the action built on first composition keeps the states
            // captured then.
            Button(
                onClick = remember { EditLifeEventAction(menuState, editState) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = TreeBlue)
            ) { Text(text = "编辑") }
            Button(
                onClick = remember { RequestDeleteLifeEventAction(menuState, deleteState) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
            ) { Text(text = "删除") }
        }
        Spacer(Modifier.height(8.dp))
        // Only the menu state goes to the dismiss action, so the edit and delete states stay
        // untouched here.
        TextButton(
            onClick = remember { LifeEventMenuDismissAction(menuState) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "关闭")
        }
    }
}
