/*
 * Draws an in-app toast banner: a nearly opaque white rounded card with a blue-to-pink gradient
 * border, holding a circular info badge followed by the current message text. The message is read
 * from a State, so the banner recomposes whenever that value changes.
 */
package com.mivator.familytree

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun AnimatedVisibilityScope.AnimatedToastContent(toastMessage: State<String?>) {
    // Both colors are at half opacity, and running from Offset.Zero to Offset.Infinite spreads the
    // gradient diagonally over the whole border, top-left to bottom-right.
    val gradient = Brush.linearGradient(
        colors = listOf(Color(0xFF1976D2).copy(alpha = 0.5f), Color(0xFFEC407A).copy(alpha = 0.5f)),
        start = Offset.Zero, end = Offset.Infinite
    )
    Surface(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
        color = Color.White.copy(alpha = 0.9f),
        tonalElevation = 8.dp,
        shadowElevation = 12.dp,
        border = BorderStroke(1.dp, gradient)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 36dp circle tinted with the same blue at 15% alpha, centering a 20dp icon in the
            // full blue.
            Box(modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFF1976D2).copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
                Icon(imageVector = Icons.Default.Info, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFF1976D2))
            }
            Spacer(modifier = Modifier.width(12.dp))
            // A null message renders as empty text; weight(1f) gives the text all row width left
            // after the 36dp badge and 12dp spacer, so long messages wrap instead of pushing the
            // badge out.
            Text(text = toastMessage.value ?: "", modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }
}
