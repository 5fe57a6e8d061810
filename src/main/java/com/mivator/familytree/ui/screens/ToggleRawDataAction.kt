/*
 * A callback that flips the shared Boolean flag each time it runs, which recomposes anything that
 * reads it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class ToggleRawDataAction(
    private val showRawData: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 修改 MutableState 的值直接使用 value 属性
        showRawData.value = !showRawData.value
    }
}
