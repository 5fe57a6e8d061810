/*
 * Draws a 16dp-padded column headed 禁止操作： ("Prohibited operations:") and followed by one bulleted
 * row for each entry of a fixed three-item list: adding, editing and deleting persons; importing,
 * exporting and backing up data; compiling the chronicle. Each row is a 6dp circle, an 8dp gap and
 * the item text, all centred vertically, and a 6dp spacer follows every row, the last one
 * included.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

internal object ProhibitedOperationsContent {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("禁止操作：", color = Color(0xFF8A7F7AL), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // The list is built inline on each composition, so adding a string here adds one more
            // bulleted row with no other change needed.
            listOf("添加、修改、删除人物", "导入、导出、备份数据", "编纂编年史").forEach { item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Round bullet before each entry
                    Box(Modifier.size(6.dp).background(Color(0xFFBCAAA4L), CircleShape))
                    Spacer(Modifier.width(8.dp))
                    Text(item, color = Color(0xFF6B5A51L), fontSize = 13.sp)
                }
                // This spacer sits outside the Row, so it separates rows vertically and also
                // leaves 6dp below the final item.
                Spacer(Modifier.height(6.dp))
            }
        }
    }
}
