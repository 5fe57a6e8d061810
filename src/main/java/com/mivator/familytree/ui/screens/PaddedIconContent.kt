/*
 * Shows the filled Close icon sized to 20dp with a null content description, so screen readers
 * skip it; no padding modifier is applied here despite the name.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

internal object PaddedIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(20.dp))
    }
}
