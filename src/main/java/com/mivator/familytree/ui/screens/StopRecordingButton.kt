package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** 停止录音按钮 */
@Composable
private fun RowScope.StopRecordingButton() { Text("停止录音", color = Color.White) }
