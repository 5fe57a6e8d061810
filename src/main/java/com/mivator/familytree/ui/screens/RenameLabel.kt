/*
 * Draws an edit (pencil) icon tinted TreeGray, with Chinese accessibility text meaning "rename".
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RenameLabel() {
    androidx.compose.material3.Icon(
        Icons.Default.Edit,
        contentDescription = "重命名",
        modifier = Modifier.size(18.dp),
        tint = TreeGray
    )
}
