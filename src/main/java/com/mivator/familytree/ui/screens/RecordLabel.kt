package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 「录音」按钮标签
@Composable
private fun RecordLabel() { Icon(Icons.Default.Mic, "录音", tint = TreeBlue) }
