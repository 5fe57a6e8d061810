/*
 * Lays out a padded privacy notice: a small lock icon, an 8dp gap, then a Chinese paragraph saying
 * all data in this family tree will be packaged, encrypted and uploaded to build a private
 * knowledge base for a family guardian. The icon and the text share one fixed color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PrivacyNoticeContent() {
    Row(
        modifier = Modifier.padding(12.dp)
    ) {
        // Null description leaves the lock decorative, since the adjacent text carries the
        // meaning.
        Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFFD05C1E))
        Spacer(Modifier.width(8.dp))
        Text(
            "为了生成您的家族专属守护者，我们将打包该族谱下的所有数据并加密上传至服务端。我们承诺仅将数据用于您的私有知识库生成，严格保护您的隐私。",
            fontSize = 12.sp,
            lineHeight = 18.sp,
            color = Color(0xFFD05C1E)
        )
    }
}
