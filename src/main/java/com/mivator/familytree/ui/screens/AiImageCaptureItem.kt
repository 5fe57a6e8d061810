/*
 * Draws the heading of an AI image capture section inside a lazy list item: a small rounded
 * vertical accent bar, then a semibold 15 sp title "AI 图像智能采集" (AI image smart capture), laid out
 * in one vertically centred row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.text.font.FontWeight

/**
 * invoke is a non-operator member extension on LazyItemScope, so it is reached with
 * with(AiImageCaptureItem) { invoke() } from inside a lazy item's content block.
 */
object AiImageCaptureItem {
    @Composable
    fun LazyItemScope.invoke() {
        // The 10 dp bottom padding separates the heading from whatever the caller emits next.
        Row(
            modifier = Modifier.padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The background shape rounds the 3 by 16 dp bar's corners by 2 dp, and the leading FF
            // byte of the colour makes it fully opaque.
            Box(
                Modifier.width(3.dp).height(16.dp)
                    .background(Color(0xFFB89C7D), RoundedCornerShape(2.dp))
            )
            Spacer(Modifier.width(8.dp))
            Text("AI 图像智能采集", color = Color(0xFF6A5C50), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
