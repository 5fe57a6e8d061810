/*
 * Draws a horizontal-ellipsis icon tinted TreeGray, with Chinese accessibility text meaning
 * "more".
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MoreIcon() {
    androidx.compose.material3.Icon(
        Icons.Default.MoreHoriz,
        contentDescription = "更多",
        modifier = Modifier.size(28.dp),
        tint = TreeGray
    )
}
