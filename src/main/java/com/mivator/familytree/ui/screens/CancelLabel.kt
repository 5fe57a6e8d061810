/*
 * Renders a small 12sp "取消" (cancel) caption; the RowScope receiver restricts it to being called
 * inside a Row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.ScopedCancelAddGenerationButton() {
    Text("取消", fontSize = 12.sp)
}
