/*
 * Draws a single follow-up question as one full-width row inside a card. The row has 12dp padding
 * and vertically centered content, and the question is prefixed with a bullet. The text takes the
 * row's width through weight(1f), so long questions wrap inside the card instead of pushing past
 * its edge.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class FollowupItemText(private val question: String) : Lambda<Unit>(3) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The text's color and style are fixed here, not passed in.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "• $question",
                Modifier.weight(1f),
                color = Color(0xFF424242),
                style = MaterialTheme.typography.k
            )
        }
    }
}
