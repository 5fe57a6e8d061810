/*
 * Renders one family row of the drop-down list. The row compares its family id with
 * currentFamilyId to style the selected entry, and a tap on the row body switches families through
 * FamilySwitchAction. Non-demo rows add edit and delete buttons, which hand this family to
 * FamilyEditAction and FamilyDeleteAction. The caller holds all state as State or MutableState, so
 * this class only reads that state and passes the references on to the action objects.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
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
import com.mivator.familytree.data.entity.Family

/** 家谱下拉列表项内容。 */
internal class FamilyListItemContent(
    private val vm: MainViewModel,
    private val family: Family,
    private val showFamilyMenu: MutableState<Boolean>,
    private val currentFamilyId: State<String?>,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading .value inside the composable means a change of the current family recomposes the
        // row, which moves the bold style and the check mark.
        val selected = family.id == currentFamilyId.value
        Row(
            Modifier.fillMaxWidth().clickable(onClick = FamilySwitchAction(vm, family, showFamilyMenu)).padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name the remaining width, which keeps the edit and delete
            // buttons at the right end of the row.
            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    family.name,
                    color = if (selected) Color(0xFF4D4036) else Color(0xFF4A3A31),
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                )
                if (selected) { Spacer(Modifier.width(8.dp)); Icon(Icons.Default.Check, null, tint = TreeBlue, modifier = Modifier.size(16.dp)) }
            }
            // 编辑、删除按钮（非演示数据）
            if (!family.isDemo) {
                Row {
                    // Edit stores this family as the target and opens the family dialog.
                    IconButton(onClick = FamilyEditAction(family, editingFamily, showFamilyDialog, showFamilyMenu)) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                    // Delete stores the same target but raises the confirmation flag instead of
                    // opening the dialog.
                    IconButton(onClick = FamilyDeleteAction(family, editingFamily, showDeleteConfirm, showFamilyMenu)) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
            }
        }
        // The divider under each row is drawn at half opacity, so it is lighter than the footer
        // divider.
        Divider(color = Color(0xFFEFE8DE).copy(alpha = 0.5f))
    }
}
