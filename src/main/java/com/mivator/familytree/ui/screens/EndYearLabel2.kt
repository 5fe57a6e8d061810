/*
 * Renders the caption "结束年份" (end year) at 12sp, otherwise in default text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun EndYearLabel() {
    Text("结束年份", fontSize = 12.sp)
}
