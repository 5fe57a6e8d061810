/*
 * Lays out a titled list of four label and value rows that summarise a sync estimate. The list
 * reads straight from the estimate state, so the rows fill in once it becomes non-null. Each row
 * shows a small dot and a label on the left and the value on the right.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.SyncEstimate

@Composable
fun SyncEstimateContent(syncEstimate: State<SyncEstimate?>) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = "数据预估",
            color = Color(0xFF8A7F7A),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(12.dp))
        // Counts fall back to "-" inside the string, giving for example "- 张" while the estimate
        // is null. Size and time fall back to a whole placeholder, so their unit text comes only
        // from formattedSize and formattedTime.
        val items = listOf(
            "相关图片" to "${syncEstimate.value?.imageCount ?: "-"} 张",
            "相关音频" to "${syncEstimate.value?.audioCount ?: "-"} 个",
            "数据大小" to (syncEstimate.value?.formattedSize ?: "计算中..."),
            "预计耗时" to (syncEstimate.value?.formattedTime ?: "计算中...")
        )
        // Each pair is destructured into a label k and a value v. SpaceBetween across the full
        // width pins the label group to the left edge and the value to the right.
        items.forEach { (k, v) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dot and the label share a nested row, so SpaceBetween treats them as one
                // block and keeps them together, 8dp apart.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 6dp circle filled with the background colour serves as the bullet before
                    // each label.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(Color(0xFFBCAAA4), CircleShape)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = k,
                        color = Color(0xFF8A7F7A),
                        fontSize = 13.sp
                    )
                }
                // The value is the outer row's second child, so it sits at the right edge,
                // vertically centred with the label.
                Text(
                    text = v,
                    color = Color(0xFF4D4036),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
