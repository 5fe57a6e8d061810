/*
 * Shows the Chinese "confirm" text with default styling; callable only inside row content.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ConfirmButton() {
    Text("确定")
}
