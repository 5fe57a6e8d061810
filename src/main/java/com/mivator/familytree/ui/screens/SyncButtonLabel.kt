/*
 * Renders the sync button's white label inside a row, choosing its text by whether the estimate
 * state holds a value yet.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivator.familytree.service.SyncEstimate

/**
 * 同步按钮文字，预估完成前显示估算中
 */
@Composable
fun RowScope.SyncButtonLabel(syncEstimate: State<SyncEstimate?>) {
    // Reading syncEstimate.value during composition ties this text to that state, so it switches
    // from the placeholder to the sync text once the estimate becomes non-null.
    Text(
        text = if (syncEstimate.value != null) "同步数据" else "估算中...",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    )
}
