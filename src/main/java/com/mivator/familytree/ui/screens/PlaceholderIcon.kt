/*
 * Draws an image-search icon with default size and tint.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageSearch
import androidx.compose.runtime.Composable

@Composable
fun PlaceholderIcon() {
    androidx.compose.material3.Icon(
        Icons.Default.ImageSearch,
        contentDescription = null
    )
}
