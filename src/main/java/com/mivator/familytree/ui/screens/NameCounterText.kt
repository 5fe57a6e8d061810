/*
 * Shows a right-aligned counter of the shared name's current length against maxLength, and it
 * redraws whenever that state changes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/** 显示姓名长度与上限 */
internal class NameCounterText(
    private val maxLength: Int,
    private val name: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // For example, "张三" with maxLength 20 displays "2/20". The counter only displays; it
        // limits nothing.
        Text(
            text = "${name.value.length}/$maxLength",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.End
        )
    }
}
