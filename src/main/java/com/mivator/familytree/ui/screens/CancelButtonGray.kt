/*
 * Renders "取消" (cancel) in the TreeGray colour, callable only within a RowScope.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
private fun RowScope.CancelButtonGray() {
    Text("取消", color = TreeGray)
}
