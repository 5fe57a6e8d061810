/*
 * The icon slot for an edit action. It draws the filled Edit icon tinted with TreeBlue, and its
 * content description is 编辑.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val EditButtonIconContent: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Edit,
        contentDescription = "编辑",
        tint = TreeBlue
    )
}
