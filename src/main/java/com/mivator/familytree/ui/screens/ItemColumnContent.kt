/*
 * The lambda is a LazyItemScope extension, so it can be handed directly to a lazy list's item
 * builder.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Centered loading indicator shown as a list item
val ItemColumnContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is given, so the indicator spins indefinitely. The 16dp padding around
        // the Box sets the row height around the 24dp spinner.
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}
