/*
 * Lays out a 16dp delete icon, a 4dp gap and the 14sp label "删除" (delete) in order; horizontal
 * placement comes from the caller's Row.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.DeleteIconButton() {
    // A null description leaves the icon out of accessibility, so the "删除" text alone names the
    // action.
    Icon(Icons.Filled.Delete, null, Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text("删除", fontSize = 14.sp)
}
