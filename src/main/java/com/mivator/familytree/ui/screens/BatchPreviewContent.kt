/*
 * Shows a confirmation step before a batch of picked images is processed: it reports how many
 * images were chosen, lays them out in a horizontally scrolling row, and offers cancel and start
 * buttons. It holds no state of its own. The caller owns the URI list and decides what both
 * callbacks do, so nothing starts until onStartProcessing is invoked.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 导入前预览内容 */
@Composable
fun BatchPreviewContent(
    uris: List<Uri>,
    onCancel: () -> Unit,
    onStartProcessing: () -> Unit
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("批量采集预览", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
        // The count comes straight from uris.size, so picking 3 images reads "已选择 3 张图片"; an empty
        // list still renders and reads 0.
        Text(
            "已选择 ${uris.size} 张图片，即将开始AI分析",
            color = Color(0xFF4D4036),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "每张图片将依次处理，请耐心等待",
            color = Color(0xFF8A7F7A),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // LazyRow composes only the items currently visible, so a long selection stays cheap;
        // PhotoRowContent gets the full list inside the row's item scope.
        androidx.compose.foundation.lazy.LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) { PhotoRowContent(uris) }
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both buttons take weight(1f) inside a fillMaxWidth row, so they split the width left
            // after the 12dp gap evenly, whatever their label lengths.
            TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text("取消") }
            Button(
                onClick = onStartProcessing,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
            ) { Text("开始识别") }
        }
    }
}
