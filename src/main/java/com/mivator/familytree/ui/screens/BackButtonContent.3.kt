/*
 * Renders a back-arrow icon button that calls onBack when tapped. The icon has no content
 * description, so it has no accessibility label.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun BackButtonContent(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { 
            Icon(Icons.Default.ArrowBack, contentDescription = null)
        }
    )
}
