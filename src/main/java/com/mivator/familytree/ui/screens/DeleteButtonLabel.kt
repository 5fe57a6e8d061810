/*
 * Shows a small 12 sp "删除" (Delete) label whose colour comes from the surrounding content colour.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DeleteButtonLabel {
    @Composable
    fun RowScope.invoke() {
        Text("删除", fontSize = 12.sp)
    }
}
