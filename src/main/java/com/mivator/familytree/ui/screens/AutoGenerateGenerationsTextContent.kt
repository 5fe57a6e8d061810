/*
 * Shows the filled AutoAwesome icon at 20dp in a fixed tint; its content description 自动生成世代
 * ("auto-generate generations") is what screen readers announce for it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome

internal object AutoGenerateGenerationsTextContent {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.AutoAwesome, contentDescription = "自动生成世代", modifier = Modifier.size(20.dp),
            tint = Color(0xFF7A9681L)
        )
    }
}
