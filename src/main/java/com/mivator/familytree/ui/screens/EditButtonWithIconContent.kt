/*
 * The row-scoped body of an edit button. It places a small 18dp Edit icon, a 4dp gap and a white
 * 16sp 编辑 label side by side in the hosting row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val EditButtonWithIconContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Filled.Edit,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        "编辑",
        color = Color.White,
        fontSize = 16.sp
    )
}
