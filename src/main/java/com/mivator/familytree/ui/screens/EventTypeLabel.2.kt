/*
 * Renders the caption "事件类型" (event type) at 12sp in the default colour.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun EventTypeLabel() {
    Text("事件类型", fontSize = 12.sp)
}
