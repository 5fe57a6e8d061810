/*
 * A composable lambda for lazy-list items that draws a centered heading: a bold 22sp title (多模态 AI
 * 智能采集) above a smaller 14sp subtitle (支持图像识别与语音语义分析), each in its own color literal.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * It is typed as a LazyItemScope extension, so it can be passed directly as an item body. The 16dp
 * bottom padding sets it apart from the next item.
 */
val AiCollectionFeatureItem: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("多模态 AI 智能采集", color = androidx.compose.ui.graphics.Color(0xFF4A3A31), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        Text("支持图像识别与语音语义分析", color = androidx.compose.ui.graphics.Color(0xFF9C8C7E), fontSize = 14.sp)
    }
}
