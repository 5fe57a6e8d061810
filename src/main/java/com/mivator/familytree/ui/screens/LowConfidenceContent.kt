/*
 * Draws a warning row: an icon, then a message that states the capture's confidence as a
 * whole-number percentage and asks the user to check the result.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.model.AiCaptureData

class LowConfidenceContent(
    private val data: AiCaptureData
) {
    @Composable
    fun invoke(
        cardScope: ColumnScope
    ) {
        Row(modifier = Modifier.padding(12.dp),
 verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Default.Warning,
 contentDescription = null,
 tint = Color(0xFFC8703E))
            Spacer(modifier = Modifier.width(8.dp))
            // Confidence is scaled by 100 and truncated by toInt, so 0.876 becomes 87.6 and shows
            // as 87, not 88.
            Text(text = "置信度较低 (" + (data.metadata.confidence * 100).toInt() + "%)，请仔细核对",
 color = Color(0xFFA85121))
        }
    }
}
