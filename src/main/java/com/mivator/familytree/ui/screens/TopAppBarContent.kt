/*
 * Supplies the top bar's edit and delete action buttons. Both are left out entirely while
 * isCurrentFamilyDemo is true. Each click handler is a remembered action object that sets the
 * matching flag to true. The screen that owns those states then opens the edit dialog or the
 * delete confirmation.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
internal fun RowScope.TopAppBarContent(
    isCurrentFamilyDemo: State<Boolean>,
    showEditDialog: MutableState<Boolean>,
    showDeleteConfirm: MutableState<Boolean>
) {
    if (!isCurrentFamilyDemo.value) {
        IconButton(
            onClick = remember { ShowEditDialogAction(showEditDialog) },
            content = { Icon(Icons.Default.Edit, contentDescription = "编辑") }
        )
        IconButton(
            onClick = remember { ShowDeleteConfirmAction(showDeleteConfirm) },
            content = { Icon(Icons.Default.Delete, contentDescription = "删除") }
        )
    }
}
