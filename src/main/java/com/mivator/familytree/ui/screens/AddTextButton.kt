/*
 * Fills a row with button content: a green plus icon, a 4dp gap, and the green 12sp label 添加.
 * Because the function is private, it is visible only within this file.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 添加按钮 */
@Composable
private fun RowScope.AddTextButton() {
    // A null content description marks the icon as decorative, because the text beside it already
    // names the action.
    Icon(Icons.Default.Add, null, modifier = Modifier.size(16.dp), tint = Color(0xFF4CAF50))
    Spacer(modifier = Modifier.width(4.dp))
    Text("添加", color = Color(0xFF4CAF50), fontSize = 12.sp)
}
