/*
 * Draws a 20dp white send icon with no accessibility description.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SendIcon() {
    androidx.compose.material3.Icon(
        Icons.Default.Send,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color.White
    )
}
