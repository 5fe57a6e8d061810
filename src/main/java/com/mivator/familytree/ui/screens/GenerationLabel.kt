/*
 * Renders a generation number as a small padded tag, so gen = 5 gives "第5世"; there is no range
 * check, so zero or negative values show as given.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 世代标签 */
@Composable
fun GenerationLabel(gen: Int) {
    Text(
        text = "第${gen}世",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color(0xFF388E3C),
        fontSize = 12.sp
    )
}
