/*
 * The row-scoped body of a save button. It places the filled Save icon, an 8dp gap and a 16sp 保存
 * label in the hosting row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val SaveButtonWithIconContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Save, contentDescription = null)
    Spacer(modifier = Modifier.width(8.dp))
    Text("保存", fontSize = 16.sp)
}
