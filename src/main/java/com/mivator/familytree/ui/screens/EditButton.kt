/*
 * Renders the Chinese "modify" label at a small 12sp size within row content.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.EditButton() {
    Text("修改", fontSize = 12.sp)
}
