/*
 * Draws an event type name as small padded label text in a fixed color, using the label-small
 * style from the current Material theme.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class EventTypeLabel(private val eventType: String) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        // The horizontal padding of 8dp and vertical padding of 2dp are applied around the text
        // itself, so the label's size follows the string's length.
        Text(
            eventType,
            Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = Color(0xFF6A5C50),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
