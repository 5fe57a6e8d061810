/*
 * Shows the Chinese "cancel" text; as a RowScope extension it is callable only inside row content.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.CancelButton() {
    Text("取消")
}
