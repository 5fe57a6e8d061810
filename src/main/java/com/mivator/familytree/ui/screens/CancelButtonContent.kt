/*
 * Wraps the caller's cancel callback in an icon button whose only content is a text label.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun CancelButtonContent(onCancel: () -> Unit) {
    IconButton(
        onClick = onCancel
    ) {
        Text("取消")
    }
}
