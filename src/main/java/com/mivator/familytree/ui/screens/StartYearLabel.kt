/*
 * Shows the Chinese "start year" text at a small 12sp size.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun StartYearLabel() {
    Text("开始年份", fontSize = 12.sp)
}
