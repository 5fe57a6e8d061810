/*
 * Draws its fixed string as 20 sp bold text in a set color, with a half-transparent black shadow
 * shifted 2 px right and 2 px down and blurred by 4 px. It is called with an
 * AnimatedVisibilityScope, so it can be used as AnimatedVisibility content.
 */
package com.mivator.familytree

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AnimatedTextContent(private val fullText: String) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Text(
            text = fullText,
            color = Color(0xFFF3E5AB),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.5f),
                    offset = Offset(2f, 2f),
                    blurRadius = 4f
                )
            )
        )
    }
}
