/*
 * Content for a button: an info icon, then a label that switches between hide and show parsed-data
 * text according to the shared showRawData flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RawDataButtonContent(
    private val showRawData: MutableState<Boolean>
) {
    @Composable
    fun invoke(
        buttonScope: RowScope
    ) {
        // 读取 MutableState 的值直接使用 value 属性
        Icon(imageVector = Icons.Default.Info,
 contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        // Reading value inside the composable subscribes it to the state, so toggling the flag
        // relabels the button.
        Text(text = if (showRawData.value) "隐藏解析数据" else "显示解析数据")
    }
}
