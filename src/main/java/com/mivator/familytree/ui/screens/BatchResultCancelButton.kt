/*
 * Draws the top bar's close icon button; a click only forwards to onCancel, and the caller decides
 * what cancelling means.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** TopBar 取消按钮 */
@Composable
fun BatchResultCancelButton(
    onCancel: () -> Unit
) {
    IconButton(onClick = onCancel) {
        Icon(Icons.Filled.Close, contentDescription = "取消")
    }
}
