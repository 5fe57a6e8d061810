/*
 * Draws the 手动录入 heading inside a lazy list item. It starts with an 8dp gap, then a row holding a
 * thin tan accent bar, an 8dp space, and the dark medium-weight 15sp title. The spacer and the row
 * are emitted directly into the item scope without a wrapping Column, so how they are arranged
 * depends on the layout that the list item provides.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 手动录入分隔标题 */
@Composable
internal fun LazyItemScope.ManualInputSection() {
    Spacer(modifier = Modifier.height(8.dp))
    // The 10dp bottom padding separates the heading from the input content that follows it in the
    // list.
    Row(
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bar is 3dp by 16dp with 2dp rounded corners and acts as the accent marker. The row's
        // CenterVertically alignment lines it up with the middle of the title text.
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(16.dp)
                .background(Color(0xFFB89C7D), RoundedCornerShape(2.dp)),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("手动录入", color = Color(0xFF4A3F35), fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}
