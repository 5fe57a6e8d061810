/*
 * Renders the caption "开始年份" (start year) at 12sp in the default colour.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun StartYearLabel() {
    Text("开始年份", fontSize = 12.sp)
}
