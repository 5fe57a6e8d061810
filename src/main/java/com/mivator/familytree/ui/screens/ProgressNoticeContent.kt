/*
 * Shows a one-line orange notice, "注意：过程可能需要几秒钟时间。" (Note: the process may take a few seconds),
 * pairing a 16 dp info icon with 12 sp text in a padded, vertically centred row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info

object ProgressNoticeContent {
    @Composable
    operator fun invoke() {
        // The 12 dp padding applies on every side, and vertical centring lines up the 16 dp icon
        // with the shorter 12 sp text line.
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon gets the same colour value as the text, and its null description leaves the
            // notice text as the only thing screen readers announce.
            Icon(Icons.Default.Info, null, tint = Color(0xFFD05C1E), modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(8.dp))
            Text(
                "注意：过程可能需要几秒钟时间。",
                color = Color(0xFFD05C1E),
                fontSize = 12.sp
            )
        }
    }
}
