/*
 * Supplies the 停止录音 (stop recording) label as row content in white, 16sp, medium weight. It is
 * readable only against a filled, non-white button background provided by the caller.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 停止录音按钮（填充样式）的内容 */
@Composable
private fun RowScope.StopRecordingFilledButton() {
    Text("停止录音", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
